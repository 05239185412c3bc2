/*
 * Subscribes to the repository's popularity broadcast and posts each push, on the main thread,
 * into one process-wide LiveData that keeps its last value between rooms.
 */
package com.teldafen.mobile.meipai.program.core

import android.arch.lifecycle.MutableLiveData

import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.program.repository.MeipaiProgramInfoRepository
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Keeps the latest popularity and person-times pushed by the server, for the program header.
 */
object PopularityAndTimesReceiver {
    private const val TAG = "PopularityAndTimesReceiver"

    val popularityAndTimes = MutableLiveData<PopularityEntity>()

    private var mDisposable: Disposable? = null

    /** A second call replaces the first subscription. */
    fun init() {
        // Disposing first keeps two subscriptions from both posting each push.
        mDisposable?.dispose()
        mDisposable = MeipaiProgramInfoRepository.instance.registerPopularityBroadcast()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MLog.info(TAG, "-- popularity = ${it.popularity}, times = ${it.times}")
                // A new object is made per push, so MeiPaiProgramInfoViewModel can tell a fresh
                // push from the kept one by identity, even when the numbers repeat. An error ends
                // the subscription until init runs again.
                popularityAndTimes.value = PopularityEntity(it.popularity, it.times)
            }, RxUtils.errorConsumer(TAG))
    }
}
