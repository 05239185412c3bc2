/*
 * Keeps at most one subscription to the follow broadcast, open between onJoinChannel and
 * onLeaveChannel. For each follow by the signed-in user, it posts the followed anchor's uid to
 * MeiPaiProgramInfoViewModel.subscribeBroadcast on the main thread.
 */
package com.teldafen.mobile.meipai.subscribe

import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import protocol.server.nano.MeipaiChannel

/** While in a channel, hands the signed-in user's follow broadcasts on to the program header. */
object MeiPaiLiveRoomSubscribeBroadcastMgr {
    private const val TAG = "MeiPaiLiveRoomSubscribeBroadcastMgr"

    private var mDisposable: Disposable? = null

    fun onJoinChannel() {
        // Closing first makes a repeated join replace the subscription, rather than add a second
        // one that posts each push twice.
        onLeaveChannel()
        // Login is checked per broadcast, so pushes while signed out, or for other users, never
        // reach the main thread.
        mDisposable = ICoreManagerBase.getEntCore().registerBroadcast(MeipaiChannel.FollowBroadcast::class.java)
                .filter { LoginUtil.isLogined() && it.uid == LoginUtil.getUid() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "followed anchor %d", it.anchorUid)
                    MeiPaiProgramInfoViewModel.subscribeBroadcast.value = it.anchorUid
                }, RxUtils.errorConsumer(TAG))
    }

    fun onLeaveChannel() {
        mDisposable?.dispose()
        mDisposable = null
    }
}
