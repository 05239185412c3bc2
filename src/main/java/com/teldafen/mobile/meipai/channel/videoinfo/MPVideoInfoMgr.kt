/*
 * Caches one VideoInfoResp per joined channel. Joining first runs the leave path, which disposes
 * pending queries and drops the cache, then stores the new sid and ssid and starts a query that
 * fills the cache. Other callers share queryCurrentVideoInfo, which serves the cache when it is
 * set.
 */
package com.teldafen.mobile.meipai.channel.videoinfo

import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import protocol.server.nano.MeipaiChannel

/** Keeps the current room's video info (act id, anchor uid) from joining until leaving. */
object MPVideoInfoMgr {
    private const val TAG = "MPVideoInfoMgr"

    /** The kept video info of the room, null when none is kept. */
    var currentVideoInfo: MeipaiChannel.VideoInfoResp? = null
        private set
    /**
     * Stays 0 until the first join, so a query made before any join asks for sid 0 and ssid 0.
     */
    private var mSid = 0L
    private var mSsid = 0L
    private val mDisposable = CompositeDisposable()

    fun onJoinChannelSuccess(sid: Long, ssid: Long) {
        onLeaveChannel()
        mSid = sid
        mSsid = ssid
        mDisposable.add(queryCurrentVideoInfo().subscribe({
            MLog.info(TAG, "video info actid = %s, uid = %d", it.actid, it.uid)
        }, RxUtils.errorConsumer(TAG)))
    }

    fun onLeaveChannel() {
        // clear(), unlike dispose(), leaves the container usable for the next join.
        mDisposable.clear()
        currentVideoInfo = null
    }

    /** Emits the kept video info, or queries it for the last joined channel and keeps it. */
    fun queryCurrentVideoInfo(): Single<MeipaiChannel.VideoInfoResp> {
        // A cache hit answers without sending any request.
        currentVideoInfo?.let { return Single.just(it) }
        val req = MeipaiChannel.VideoInfoReq().also { it.sid = mSid; it.ssid = mSsid }
        return ICoreManagerBase.getEntCore().sendAsSingle(MeipaiChannel.VideoInfoResp::class.java, req)
                .map {
                    // A non-zero result errors the Single and leaves the cache empty, so the next
                    // call asks the server again.
                    if (it.result != 0) throw RuntimeException("queryCurrentVideoInfo rsp error. result = ${it.result}")
                    currentVideoInfo = it
                    it
                }
    }
}
