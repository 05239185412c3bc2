// Stand-in for the host app's slip (swipe) channel entry.
package com.yymobile.core.channel.slipchannel;

import com.yymobile.core.channel.ChannelInfo;

public class SlipChannelInfo extends ChannelInfo {
    /** Preview picture URL of the channel. */
    public String thumb;
}
