/*
 * Channel operations the embedding app can call: get the channel's activity, which may be null,
 * ask or leave membership, pass a channel list, and start a builder for a sid and ssid.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

import com.yy.mobile.baseapi.Union2YYChannelIntent

/**
 * Channel API the plug-in offers the embedding app through ApiBridge.
 */
interface MP2YYChannelAction {
    fun getChannelActivity(): Context?

    fun isInChannel(): Boolean

    fun leaveChannel()

    fun setChannelList(channelList: String?)

    fun instance(sid: Long, ssid: Long): Union2YYChannelIntent.ChannelIntentBuilder
}
