/*
 * Subscribes to the ent core's banner broadcast stream and republishes each item as LiveData on
 * the main thread. get() ties one instance to an activity, start() may be called any number of
 * times, and onCleared disposes the subscription once the activity's ViewModel store is cleared,
 * so a caller never has to stop it by hand.
 */
package com.teldafen.mobile.meipai.banner.model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import protocol.server.nano.MeipaiChannel

/**
 * Activity-scoped receiver of the banner (图文混排) broadcasts: keeps the latest one. It stops when
 * the activity is destroyed.
 */
class BannerBroadcastReceiver : ViewModel() {
    companion object {
        private const val TAG = "BannerBroadcastReceiver"

        /**
         * ViewModelProviders returns the same instance for the same activity, so every fragment of
         * that activity shares mBanner and one subscription.
         */
        fun get(activity: FragmentActivity): BannerBroadcastReceiver = ViewModelProviders.of(activity)[BannerBroadcastReceiver::class.java]
    }

    /**
     * Holds only the latest banner; an observer that attaches later gets that last value at once.
     */
    val mBanner = MutableLiveData<MeipaiChannel.BannerBroadcast>()
    private var mDisposable: Disposable? = null

    /** Starts receiving; a second start keeps the running subscription. */
    fun start() {
        if (mDisposable != null) return
        mDisposable = ICoreManagerBase.getEntCore().registerBroadcast(MeipaiChannel.BannerBroadcast::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "banner = %s", it.content)
                    // setValue is allowed here because observeOn has already moved delivery onto
                    // the main thread.
                    mBanner.value = it
                }, RxUtils.errorConsumer(TAG))
    }

    override fun onCleared() {
        mDisposable?.dispose()
    }
}
