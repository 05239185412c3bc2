/*
 * Sends a HeartBeatReq for one channel on a fixed timer until stopped, logging each reply's
 * result. startHeartBeat always stops the previous timer first, so at most one runs at a time;
 * stopHeartBeat is harmless when none is running.
 */
package com.teldafen.mobile.meipai.channel.pcu

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import protocol.server.nano.MeipaiChannel

/**
 * Terminal presence (PCU) report: while in a channel, a heartbeat goes to the server every
 * [PERIOD_SECONDS]. A new start replaces the running one.
 */
object MeiPaiTerminalChannelReportImpl {
    private const val TAG = "MeiPaiTerminalChannelReportImpl"
    private const val PERIOD_SECONDS = 30L

    private var mDisposable: Disposable? = null

    fun startHeartBeat(sid: Long, ssid: Long) {
        MLog.info(TAG, "startHeartBeat sid = %d, ssid = %d", sid, ssid)
        stopHeartBeat()
        // An initial delay of 0 fires the first beat at once: starting at t=0 sends beats at 0, 30
        // and 60 seconds.
        mDisposable = Observable.interval(0, PERIOD_SECONDS, TimeUnit.SECONDS)
                .flatMapMaybe {
                    // The uid is read on every tick, so a sign-in after starting shows up in later
                    // beats.
                    val req = MeipaiChannel.HeartBeatReq().also { r -> r.sid = sid; r.ssid = ssid; r.uid = LoginUtil.getUid() }
                    // A failed beat is logged and turned into an empty result, so one error
                    // doesn't end the timer.
                    ICoreManagerBase.getEntCore().sendAsSingle(MeipaiChannel.HeartBeatResp::class.java, req)
                            .toMaybe().doOnError(RxUtils.errorConsumer(TAG)).onErrorComplete()
                }
                .subscribe { MLog.debug(TAG, "heartbeat result = %d", it.result) }
    }

    fun stopHeartBeat() {
        mDisposable?.dispose()
        mDisposable = null
    }
}
