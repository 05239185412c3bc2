/*
 * Wraps the three server calls the live-over screen needs: a stream of live-finish broadcasts, a
 * request for a live's totals by act id, and the anchor's personal card info.
 */
package com.teldafen.mobile.meipai.liveover.repository

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import protocol.server.nano.MeipaiVideoStartLive.LiveFinishNotify
import protocol.server.nano.MeipaiVideoStartLive.LiveOverDataReq
import protocol.server.nano.MeipaiVideoStartLive.LiveOverDataResp

/**
 * Data source of the live-over screen.
 */
class LiveOverRepository {

    fun registerLiveOverBroadcast(): Flowable<LiveFinishNotify> {
        return ICoreManagerBase.getEntCore().registerBroadcast(LiveFinishNotify::class.java)
    }

    fun requestLiveOverData(actId: String): Observable<LiveOverDataResp> {
        val req = LiveOverDataReq().also { it.actid = actId }
        // The single reply is turned into an Observable, so callers get at most one item.
        return ICoreManagerBase.getEntCore().sendAsSingle(LiveOverDataResp::class.java, req).toObservable()
    }

    fun requestAnchorInfo(anchorId: Long): Single<MPPersonalCardUserInfo> {
        return MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(anchorId)
    }
}
