// Stand-in for the host app's feedback entry: opens the host's service centre.
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.content.Intent;

public class MobileLiveFeedback {
    public static final String ACTION_SERVER_CENTER = "com.yy.mobile.FEEDBACK_SERVER_CENTER";

    public static void gotoFeedbackServerCenter(Activity activity, int from, int type) {
        activity.startActivity(new Intent(ACTION_SERVER_CENTER).putExtra("from", from).putExtra("type", type));
    }
}
