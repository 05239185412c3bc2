/*
 * Watches multi-login broadcasts and leaves the current channel when one names the signed-in uid.
 * start begins the watch and stop ends it.
 */
package com.teldafen.mobile.meipai.login

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import protocol.server.nano.MeipaiChannel

/** While started, leaves the channel when the signed-in account logs in on another device. */
class MPAudienceMultiLoginChecker {
    companion object {
        private const val TAG = "MPAudienceMultiLoginChecker"
    }

    private var mDisposable: Disposable? = null

    fun start() {
        // Disposing any earlier subscription first keeps repeated start calls from stacking
        // listeners.
        stop()
        mDisposable = ICoreManagerBase.getEntCore().registerBroadcast(MeipaiChannel.MultiLoginBroadcast::class.java)
                .filter { LoginUtil.isLogined() && it.uid == LoginUtil.getUid() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only broadcasts whose uid matches the logged-in user reach this point; when
                    // nobody is logged in, every broadcast is dropped.
                    MLog.info(TAG, "uid %d logged in elsewhere, leave channel", it.uid)
                    ICoreManagerBase.getChannelLinkCore().leaveChannel()
                }, RxUtils.errorConsumer(TAG))
    }

    fun stop() {
        mDisposable?.dispose()
        mDisposable = null
    }
}
