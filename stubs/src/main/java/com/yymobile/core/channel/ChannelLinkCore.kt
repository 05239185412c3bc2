// Stand-in for the host app's channel link core: plain state set by a test or the example.
package com.yymobile.core.channel

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class ChannelLinkCore : IChannelLinkCore {
    @Volatile private var info: ChannelInfo? = null
    @Volatile private var state = ChannelState.No_Channel
    @Volatile private var topMicId = 0L
    @Volatile private var owUid = 0L

    fun joinChannel(info: ChannelInfo) {
        this.info = info
        state = ChannelState.In_Channel
        RxBus.getDefault().post(IChannelLinkClient_onJoinChannelSuccess_EventArgs(info))
    }

    fun updateChannelInfo(info: ChannelInfo) {
        this.info = info
        RxBus.getDefault().post(IChannelLinkClient_updateCurrentChannelInfo_EventArgs(info))
    }

    /** Leaves the channel, if in one, and posts the leave event. */
    override fun leaveChannel() {
        if (state == ChannelState.In_Channel) {
            state = ChannelState.No_Channel
            RxBus.getDefault().post(IChannelLinkClient_leaveCurrentChannel_EventArgs())
        }
    }

    override fun getCurrentChannelInfo() = info
    fun setCurrentChannelInfo(info: ChannelInfo?) { this.info = info }
    override fun getChannelState() = state
    fun setChannelState(state: ChannelState) { this.state = state }
    override fun getCurrentTopMicId() = topMicId
    fun setCurrentTopMicId(uid: Long) { topMicId = uid }
    override fun getChannelOwUid() = owUid
    fun setChannelOwUid(uid: Long) { owUid = uid }
}
