/*
 * Serves the channel-action interfaces by passing channel state queries, leaving, and channel-list
 * updates straight to a shared delegate. Join requests are built through a builder subclass that
 * logs each join before the parent builder handles it.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import android.content.Context

import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelAction
import com.yy.mobile.baseapi.Union2YYChannelIntent
import com.yy.mobile.union.api.impl.UnionChannelActionImpl.ChannelIntentBuilderImpl
import com.yy.mobile.util.log.MLog
import com.yy.yyapi.MI2YYChannelActionImpl

class MP2YYChannelActionImpl : MP2YYChannelAction, Union2YYChannelIntent, Union2YYChannelAction {

    /**
     * Holds MI2YYChannelActionImpl itself rather than a new instance, so every instance of this
     * class forwards to the same delegate.
     */
    private val delegate = MI2YYChannelActionImpl

    override fun getChannelActivity(): Context? = delegate.getChannelActivity()

    override fun isInChannel(): Boolean = delegate.isInChannel()

    override fun leaveChannel() = delegate.leaveChannel()

    override fun setChannelList(channelList: String?) = delegate.setChannelList(channelList)

    override fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder {
        // Each call returns a new builder with from already set to -1; callers configure the rest
        // on that builder.
        return MeiPaiChannelBuilder(sid, ssid).from(-1)
    }

    class MeiPaiChannelBuilder(sid: Long, ssid: Long) : ChannelIntentBuilderImpl(sid, ssid) {

        /**
         * Logs the builder's string form, then leaves the actual join to the parent implementation
         * unchanged.
         */
        override fun joinChannel(activity: Activity?) {
            MLog.info("MP2YYChannelAction", "joinchannel builder = $this")
            super.joinChannel(activity)
        }
    }
}
