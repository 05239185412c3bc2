/*
 * Holds the live-room header's data as LiveData that the header observes. Channel join events
 * start the anchor, follow, guard and audience requests, and leave events clear the anchor. Level
 * and audience broadcasts update the data for the model's whole life. All subscriptions share one
 * CompositeDisposable, which is cleared in onCleared.
 */
package com.teldafen.mobile.meipai.program.view_model

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.program.entity.GuardEntity
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.program.repository.MeipaiProgramInfoRepository
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import protocol.server.nano.MeipaiGuard

/** State of the live-room header: anchor, popularity, audience, follow and guard. */
class MeiPaiProgramInfoViewModel(private val repository: MeipaiProgramInfoRepository) : ViewModel() {

    companion object {
        const val TAG = "MeiPaiProgramInfoViewModel"

        /** Uid of an anchor followed in the room, posted by MeiPaiLiveRoomSubscribeBroadcastMgr. */
        val subscribeBroadcast = MutableLiveData<Long>()
    }

    /**
     * When true, requestFollowStatus does nothing; nothing in this class sets it.
     */
    var mIsFromStartLive = false
    /** The shown anchor's uid; null before its info has loaded and after leaving the channel. */
    var anchorId: Long? = null
    /**
     * True once a fresh popularity push has arrived in this room; reset on leaving the channel.
     */
    var mHasReceivePopularityBroadcast = false
    /** The last guard answer, read by the expire tip. */
    var guardInfomation: MeipaiGuard.UserGuardInfoResp? = null

    val mAnchorInfo = MutableLiveData<MPBasicUserInfo>()
    val mAnchorFollowStatus = MutableLiveData<Boolean>()
    val mAudienceList = MutableLiveData<List<AudienceEntity>>()
    val mIsSubscribe = MutableLiveData<Boolean>()
    val mGuardInfo = MutableLiveData<GuardEntity>()
    val mIsExpireTip = MutableLiveData<Boolean>()
    val mAnchorLevel = MutableLiveData<Int>()
    /**
     * True after leaving the channel, false once new anchor info arrives.
     */
    val mCleanAnchorInfo = MutableLiveData<Boolean>()

    /** Popularity broadcasts after this view model is made; one left from an earlier room is skipped. */
    val mPopularityAndTimes = MediatorLiveData<PopularityEntity>().apply {
        // Captured once: the receiver keeps the last room's value, and addSource hands the current
        // value over as soon as the mediator is active, so without this check the header would
        // show the old room's numbers. Identity, not equality, is compared, so a new push with the
        // same numbers still passes.
        val stale = PopularityAndTimesReceiver.popularityAndTimes.value
        addSource(PopularityAndTimesReceiver.popularityAndTimes) {
            if (it != null && it !== stale) {
                mHasReceivePopularityBroadcast = true
                value = it
            }
        }
    }

    /** True when a follow broadcast names the current anchor. */
    val mEventIsSubscribe = MediatorLiveData<Boolean>().apply {
        // Only ever sets true. subscribeBroadcast keeps its last value, so on activation an
        // earlier follow broadcast sets true here if it names the current anchor.
        addSource(subscribeBroadcast) { if (it != null && it == currentAnchorId()) value = true }
    }

    /**
     * The anchor whose expire tip was last asked for. It starts at 0, which never matches, since
     * queryUserGuardInfo skips anchors at or below 0.
     */
    private var mExpireTipAnchor = 0L
    private val mDisposable = CompositeDisposable()

    init {
        // These broadcasts are heard from creation until onCleared, whether or not the header is
        // on screen. The audience broadcast replaces the list wholesale, including the one
        // requestPreAudienceList gave.
        mDisposable.addAll(
                repository.registerAnchorLevelBroadcast()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Level pushes for other anchors are dropped.
                            if (it.anchorUid == currentAnchorId()) mAnchorLevel.value = it.anchorLevel
                        }, RxUtils.errorConsumer(TAG)),
                repository.registerAudienceListBroadcast()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ rsp ->
                            mAudienceList.value = rsp.users.map { AudienceEntity(it.avatar, it.uid, it.consumeTop, it.guardType) }
                        }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
                        .subscribe({ onJoinChannel() }, RxUtils.errorConsumer(TAG)),
                RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
                        .subscribe({ onLeaveChannel() }, RxUtils.errorConsumer(TAG)))
    }

    /**
     * For example, right after joining, anchorId is still null, so the top mic id is used until
     * requestAnchorInfo answers.
     */
    private fun currentAnchorId(): Long = anchorId ?: ICoreManagerBase.getChannelLinkCore().currentTopMicId

    private fun onJoinChannel() {
        MLog.info(TAG, "-- onJoinChannel")
        // The requests below don't wait for the anchor info, so they target currentAnchorId as it
        // stands at this moment.
        requestAnchorInfo()
        requestFollowStatus()
        queryUserGuardInfo()
        requestPreAudienceList()
    }

    private fun onLeaveChannel() {
        MLog.info(TAG, "-- onLeaveChannel")
        // Set back to null, so currentAnchorId falls back to the top mic id.
        anchorId = null
        mHasReceivePopularityBroadcast = false
        mAnchorInfo.value = null
        mCleanAnchorInfo.value = true
    }

    fun requestAnchorInfo() {
        mDisposable.add(repository.requestAnchorInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // anchorId is set before the LiveData values, so an observer of mAnchorInfo
                    // already reads the new anchorId.
                    anchorId = it.uid
                    mCleanAnchorInfo.value = false
                    mAnchorInfo.value = it
                }, RxUtils.errorConsumer(TAG)))
    }

    /** Audience side only; false when nobody is signed in. */
    fun requestFollowStatus() {
        val uid = currentAnchorId()
        // A uid of 0 or less means no anchor is known, so nothing is sent.
        if (mIsFromStartLive || uid <= 0) return
        mDisposable.add(MeipaiSubscribeCore.requestFollowStatus(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mAnchorFollowStatus.value = it }, RxUtils.errorConsumer(TAG)))
    }

    fun subscribeAnchor() {
        mDisposable.add(MeipaiSubscribeCore.subscribe(currentAnchorId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mIsSubscribe.value = it }, RxUtils.errorConsumer(TAG)))
    }

    /** The first audience list of the current channel, before any list broadcast. */
    fun requestPreAudienceList() {
        val info = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // The video info's actid is used first, then the anchor core's, else an empty string.
        // Without channel info, both sids are sent as 0.
        val actId = MPVideoInfoMgr.currentVideoInfo?.actid
                ?: ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo?.actid ?: ""
        mDisposable.add(repository.requestAudienceList<AudienceEntity>(info?.topSid ?: 0, info?.subSid ?: 0, actId, LoginUtil.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mAudienceList.value = it }, RxUtils.errorConsumer(TAG)))
    }

    /** The signed-in user's guard of the anchor; an expired one asks for the tip once per anchor. */
    fun queryUserGuardInfo() {
        val anchor = currentAnchorId()
        if (anchor <= 0) return
        val req = MeipaiGuard.UserGuardInfoReq().also {
            it.uid = LoginUtil.getUid()
            it.anchorUid = anchor
        }
        mDisposable.add(ICoreManagerBase.getEntCore().sendAsSingle(MeipaiGuard.UserGuardInfoResp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rsp ->
                    guardInfomation = rsp
                    val mine = rsp.myGuardInfo
                    // An expired guard's picture is dropped. For example, open true with an
                    // expired guard gives GuardEntity(true, null), which shows the plain icon.
                    mGuardInfo.value = GuardEntity(rsp.open, mine?.takeUnless { it.expired }?.picUrl)
                    // For example, an expired guard for anchor A asks for the tip once. A later
                    // answer for A asks again only if another expired anchor has been tipped in
                    // between.
                    if (mine?.expired == true && mExpireTipAnchor != anchor) {
                        mExpireTipAnchor = anchor
                        mIsExpireTip.value = true
                    }
                }, RxUtils.errorConsumer(TAG)))
    }

    override fun onCleared() {
        // Disposes pending requests and broadcasts so no callback writes LiveData after the model
        // is gone.
        mDisposable.clear()
        super.onCleared()
    }
}
