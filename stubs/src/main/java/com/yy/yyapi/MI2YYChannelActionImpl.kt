// Stand-in for the host app's shared cross-app channel API implementation.
package com.yy.yyapi

import android.app.Activity
import android.content.Context
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState
import java.lang.ref.WeakReference

object MI2YYChannelActionImpl : Union2YYChannelAction {
    private var activity = WeakReference<Activity>(null)

    var channels: String? = null
        private set

    /** Host or test: the activity that shows the channel. */
    fun setChannelActivity(activity: Activity?) {
        this.activity = WeakReference(activity)
    }

    override fun getChannelActivity(): Context? = activity.get()

    override fun isInChannel(): Boolean =
        ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel

    override fun leaveChannel() = ICoreManagerBase.getChannelLinkCore().leaveChannel()

    override fun setChannelList(channelList: String?) {
        channels = channelList
    }
}
