/*
 * Holds the url of one PK AR effect and clears it on the main thread once its seconds run out. One
 * shared Runnable lets each call cancel the pending clear.
 */
package com.teldafen.mobile.meipai.pk.utils

import android.os.Handler
import android.os.Looper

import com.yy.mobile.util.log.MLog

/**
 * Keeps the PK win or lose AR effect playing for a given time.
 */
object PkArManager {
    private const val TAG = "PkArManager"

    private val mHandler = Handler(Looper.getMainLooper())
    private val mClearTask = Runnable { clearPkArEffect() }

    /** The url of the effect playing now, or null. */
    var playingUrl: String? = null
        private set

    @JvmStatic
    fun getInstence() = this

    /** Plays the effect at url for seconds, replacing any effect still playing. */
    fun playPkArEffect(url: String?, seconds: Int) {
        // Without this, an older timer would end the new effect early. For example, playing for 10
        // s, then for 5 s at second 8, ends at second 13, not 10.
        mHandler.removeCallbacks(mClearTask)
        playingUrl = url
        MLog.info(TAG, "playPkArEffect: url = %s, seconds = %d", url, seconds)
        mHandler.postDelayed(mClearTask, seconds * 1000L)
    }

    fun clearPkArEffect() {
        mHandler.removeCallbacks(mClearTask)
        playingUrl = null
    }
}
