package com.teldafen.mobile.meipai.pk.utils;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.util.log.MLog;

/**
 * Keeps the PK win or lose AR effect playing for a given time.
 */
public class PkArManager {
    private static final String TAG = "PkArManager";
    private static final PkArManager INSTANCE = new PkArManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mClearTask = this::clearPkArEffect;
    private String mPlayingUrl;

    public static PkArManager getInstence() {
        return INSTANCE;
    }

    /** Plays the effect at url for seconds, replacing any effect still playing. */
    public void playPkArEffect(String url, int seconds) {
        mHandler.removeCallbacks(mClearTask);
        mPlayingUrl = url;
        MLog.info(TAG, "playPkArEffect: url = %s, seconds = %d", url, seconds);
        mHandler.postDelayed(mClearTask, seconds * 1000L);
    }

    public void clearPkArEffect() {
        mHandler.removeCallbacks(mClearTask);
        mPlayingUrl = null;
    }

    /** The url of the effect playing now, or null. */
    public String getPlayingUrl() {
        return mPlayingUrl;
    }
}
