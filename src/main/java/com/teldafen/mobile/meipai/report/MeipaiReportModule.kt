/*
 * Each public method sends one ShareReportReq with its own action code, from 1 to 4, through
 * report. The request's answer is only logged, and nothing is returned to the caller.
 */
package com.teldafen.mobile.meipai.report

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.api.ParamInfo
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.functions.Consumer
import protocol.server.nano.MeipaiShare.ShareReportReq
import protocol.server.nano.MeipaiShare.ShareReportResp

/**
 * Sends the share statistics of the room shown in [activity] to the server, one report request
 * through the ent core each.
 */
class MeipaiReportModule(private val activity: FragmentActivity) {

    /**
     * Platforms are joined by commas: for example, ["a", "b"] gives "a,b". A null param or list
     * sends an empty string.
     */
    fun shareOpenSuccess(param: ParamInfo?) = report(1) { platforms = param?.platforms?.joinToString(",") ?: "" }

    /**
     * fill runs last, so these replace the channel and owner that report filled with the shared
     * room's.
     */
    fun shareSuccess(shareInfo: YYShareInfo) = report(2) {
        sid = shareInfo.sid
        ssid = shareInfo.ssid
        anchorUid = shareInfo.anchorUid
    }

    fun shareCancel() = report(3) {}

    fun shareDialogCancel() = report(4) {}

    /** Fills the signed-in user, the current channel and its owner, then lets [fill] add its own. */
    private fun report(action: Int, fill: ShareReportReq.() -> Unit) {
        val channelCore = ICoreManagerBase.getChannelLinkCore()
        val req = ShareReportReq().apply {
            this.action = action
            uid = LoginUtil.getUid()
            // With no current channel, sid and ssid keep the request's defaults.
            channelCore.currentChannelInfo?.let {
                sid = it.topSid
                ssid = it.subSid
            }
            anchorUid = channelCore.channelOwUid
            // The page comes from the activity's class, so every report from one activity carries
            // the same page.
            page = activity.javaClass.simpleName
            fill()
        }
        ICoreManagerBase.getEntCore().sendAsSingle(ShareReportResp::class.java, req)
                .subscribe(Consumer { MLog.info(TAG, "report %d: result = %d", action, it.result) },
                        RxUtils.errorConsumer(TAG))
    }

    companion object {
        const val TAG = "MeipaiReportModule"
    }
}
