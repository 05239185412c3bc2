/*
 * Holds the live-over screen state as LiveData: the live-over entity, the anchor's card info and a
 * background bitmap, plus the audience act id. Live-over data comes from a repository broadcast,
 * or from a request keyed by the current anchor's actid. Anchor info is requested on every
 * channel-info update and after a current-video query. That query also decides when the audience
 * leaves the channel: at once, after two seconds, or on the next channel-info update through
 * needDelayLeaveChannel. All subscriptions live in one CompositeDisposable that is cleared in
 * onCleared.
 */
package com.teldafen.mobile.meipai.liveover.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.graphics.Bitmap

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.liveover.entity.LiveOverEntity
import com.teldafen.mobile.meipai.liveover.repository.LiveOverRepository
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LiveOverViewModel(
    private val repository: LiveOverRepository
) : ViewModel(), EventCompat {
    var mLiveOverData: MutableLiveData<LiveOverEntity> = MutableLiveData()
    val mAnchorInfo: MutableLiveData<MPPersonalCardUserInfo?> = MutableLiveData()
    var mBgResource = MutableLiveData<Bitmap>()
    var mAudienceActId: String = ""
    /**
     * Set when the video query lacks a non-blank actid or a non-zero anchor uid. Once set, every
     * later channel-info update leaves the channel, since this class never sets it back to false.
     */
    var needDelayLeaveChannel = false

    private val mDisposable = CompositeDisposable()

    companion object {
        const val TAG = "LiveOverViewModel"
    }

    /**
     * The channel-info subscription starts at construction, independent of the public register
     * calls.
     */
    init {
        onEventBind()
        registerUpdateCurrentChannelInfo()
    }

    /**
     * observeOn comes before map, so each broadcast is mapped to a LiveOverEntity on the main
     * thread. Assigning value there meets LiveData's main-thread rule.
     */
    fun registerLiveOverData() {
        mDisposable.add(
            repository.registerLiveOverBroadcast()
                .observeOn(AndroidSchedulers.mainThread())
                .map { LiveOverEntity(it) }
                .subscribe({
                    MLog.info(TAG, "-- register liveOverData info: $it")
                    mLiveOverData.value = it
                }, {
                    MLog.error(TAG, "-- register liveOverData error", it)
                })
        )
    }

    fun registerUpdateCurrentChannelInfo() {
        this.mDisposable.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
            .subscribe({
                /**
                 * 这里作为拿主播id的入口
                 */
                MLog.info(
                    TAG,
                    "-- IChannelLinkClient_updateCurrentChannelInfo_EventArgs " +
                        "update channel info, ow = ${it.channelInfo.sitOwner}"
                )
                requestAnchorInfo(it.channelInfo.sitOwner)

                if (needDelayLeaveChannel) {
                    ICoreManagerBase.getChannelLinkCore().leaveChannel()
                }
            }, {
                MLog.error(TAG, "-- IChannelLinkClient_updateCurrentChannelInfo_EventArgs error", it)
            }))
    }

    fun requestLiveOverData() {
        // Throws when no IAnchorLiveCore is registered. A null currentAnchorInfo makes the whole
        // call do nothing.
        val anchorInfo = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)!!.currentAnchorInfo
        MLog.info(TAG, "-- requestLiveOverData anchorInfo = $anchorInfo")
        anchorInfo?.let { info ->
            MLog.info(TAG, "-- requestLiveOverData actId = ${info.actid}")

            mDisposable.add(repository.requestLiveOverData(info.actid)
                .flatMap { Observable.just(LiveOverEntity(it)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "-- requestLiveOverData liveOverData = $it")

                    mLiveOverData.value = it
                }, {
                    MLog.error(TAG, "-- requestLiveOverData error", it)
                })
            )

        }
    }

    fun requestAnchorInfo(anchorId: Long) {
        mDisposable.add(repository.requestAnchorInfo(anchorId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "-- requestAnchorInfo resp info: $it")
                mAnchorInfo.value = it
            }, {
                MLog.error(TAG, "-- requestAnchorInfo error", it)
            })
        )
    }

    /**
     * Worked cases: uid 0 requests anchor info for the current top mic id and sets
     * needDelayLeaveChannel. actid a1 with uid 42 requests info for 42 and leaves the channel. A
     * blank actid with uid 42 requests info for 42 and leaves only on the next channel-info
     * update.
     */
    fun requestAudienceActIdNoChannel() {
        MLog.info(TAG, "-- requestAudienceActIdNoChannel")
        mDisposable.add(MPVideoInfoMgr.queryCurrentVideoInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val actId = it.actid
                val anchorUid = it.uid
                MLog.info(TAG, "-- requestAudienceActIdNoChannel anchorUid = $anchorUid actId = $actId")
                mAudienceActId = actId
                if (anchorUid == 0L) {
                    val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                    requestAnchorInfo(topMicId)
                } else {
                    requestAnchorInfo(anchorUid)
                }
                if (actId.isNotBlank() && anchorUid != 0L) {
                    // With no live-over data yet, the leave waits two seconds. The timer sits in
                    // mDisposable, so clearing the view model before then cancels the leave.
                    if (mLiveOverData.value == null) {
                        mDisposable.add(Observable.timer(2, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                MLog.info(TAG, "delay 2 sec to leave channel!")
                                ICoreManagerBase.getChannelLinkCore().leaveChannel()
                            }, RxUtils.errorConsumer(TAG)))
                    } else {
                        ICoreManagerBase.getChannelLinkCore().leaveChannel()
                    }
                } else {
                    needDelayLeaveChannel = true
                }
            }, {
                MLog.error(TAG, "-- requestAudienceActIdNoChannel error", it)
            })
        )
    }

    fun setLiveOverBackGroundResource(bitmap: Bitmap?) {
        MLog.info(TAG, "-- setLiveOverBackGroundResource bitmap = $bitmap")
        // LiveOverReceiver calls this after observeOn(mainThread). Assigning value off the main
        // thread would throw, as LiveData requires.
        mBgResource.value = bitmap
    }

    override fun onCleared() {
        // clear, rather than dispose, cancels all requests, timers and bus subscriptions. The
        // event unbind hook runs after that.
        mDisposable.clear()
        onEventUnBind()
        super.onCleared()
    }

    override fun onEventBind() {}

    override fun onEventUnBind() {}
}
