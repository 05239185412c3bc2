// Stand-in for the host app's live room events.
package com.duowan.mobile.entlive.events

/** The audience asks to leave the room. */
data class IMicAudienceClient_onPreLeaveChannel_EventArgs(val leave: Boolean)
