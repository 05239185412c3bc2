// Stand-in for the host app's channel, sign-in and room events.
package com.yy.mobile.plugin.main.events

import com.yymobile.core.channel.ChannelInfo

class IChannelLinkClient_onJoinChannelSuccess_EventArgs(val info: ChannelInfo)

class IChannelLinkClient_updateCurrentChannelInfo_EventArgs(val channelInfo: ChannelInfo)

class IChannelLinkClient_leaveCurrentChannel_EventArgs

class IAuthClient_onLoginAccountChanged_EventArgs

/** Asks the room to show the swipe-to-switch tip. */
class IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
