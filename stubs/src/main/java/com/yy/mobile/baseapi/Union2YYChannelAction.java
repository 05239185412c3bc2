// Stand-in for the host app's cross-app channel API.
package com.yy.mobile.baseapi;

import android.content.Context;

public interface Union2YYChannelAction {
    Context getChannelActivity();

    boolean isInChannel();

    void leaveChannel();

    void setChannelList(String channelList);
}
