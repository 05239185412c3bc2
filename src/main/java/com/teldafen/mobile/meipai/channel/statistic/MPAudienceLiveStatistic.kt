/*
 * Sends one IntoLiveRoomReq for the channel the link core reports as current, logging the reply's
 * result code.
 */
package com.teldafen.mobile.meipai.channel.statistic

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import protocol.server.nano.MeipaiChannel

/** Audience statistics of the live room. */
object MPAudienceLiveStatistic {
    private const val TAG = "MPAudienceLiveStatistic"

    /** Reports once that the signed-in user (0: a guest) entered the current channel. */
    fun intoLiveRoom() {
        // With no current channel info, nothing is sent.
        val info = ICoreManagerBase.getChannelLinkCore().currentChannelInfo ?: return
        val req = MeipaiChannel.IntoLiveRoomReq().also { it.sid = info.topSid; it.ssid = info.subSid; it.uid = LoginUtil.getUid() }
        // The subscription isn't held anywhere; errors are only logged and the caller gets no
        // result.
        ICoreManagerBase.getEntCore().sendAsSingle(MeipaiChannel.IntoLiveRoomResp::class.java, req)
                .subscribe({ MLog.info(TAG, "intoLiveRoom result = %d", it.result) }, RxUtils.errorConsumer(TAG))
    }
}
