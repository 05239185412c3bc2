// Stand-in for the host app's channel link core interface.
package com.yymobile.core.channel;

public interface IChannelLinkCore {
    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    void leaveChannel();

    long getCurrentTopMicId();

    long getChannelOwUid();
}
