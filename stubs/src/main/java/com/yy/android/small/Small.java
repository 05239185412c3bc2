// Stand-in for the host app's plug-in framework action launcher.
package com.yy.android.small;

import android.content.Context;
import android.content.Intent;

public class Small {
    public static void startAction(Intent intent, Context context) {
        context.startActivity(intent);
    }
}
