// Stand-in for the host app's cross-app channel join API.
package com.yy.mobile.baseapi;

import android.app.Activity;

public interface Union2YYChannelIntent {
    ChannelIntentBuilder instance(long sid, long ssid);

    interface ChannelIntentBuilder {
        ChannelIntentBuilder from(int from);

        void joinChannel(Activity activity);
    }
}
