/*
 * Base for the PK presenters. onEventBind subscribes to the core's status updates, and
 * onEventUnBind disposes that subscription and clears the main-thread handler. Each update first
 * calls the subclass's onPkStatusUpdate. A type 4 update then schedules onEventCountDownFinished
 * after leftTime seconds. When a PK type (4, 5 or 6) gives way to any other type, onClosePk is
 * called. lastType carries the previous type from one update to the next.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.ui.IPkComponentView;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.disposables.Disposable;

/**
 * Shared PK presenter: hears each status update of the PK core while bound, runs the type 4
 * countdown and tells when the PK closes.
 */
public abstract class MeiPaiPkBasePresenter implements EventCompat {
    private static final String TAG = "MeiPaiPkBasePresenter";

    protected IMeiPaiPkCore core = ICoreManagerBase.getCore(IMeiPaiPkCore.class);
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /** The status type of the previous update. */
    protected int lastType;
    protected IPkComponentView mPkComponentView;

    private Disposable mStatusDisposable;
    /**
     * Reads the core's status when the task fires, not when it was posted.
     */
    private final Runnable mCountDownTask = () -> onEventCountDownFinished(core.getPkStatusInfo());

    public MeiPaiPkBasePresenter(@NonNull IPkComponentView pkComponentView) {
        mPkComponentView = pkComponentView;
    }

    protected abstract void onPkStatusUpdate();

    /** Calls onPkStatusUpdate, restarts the countdown on type 4, closes the PK when a non-PK type follows a PK type, then records the type. */
    private void onStatus(PkStatusInfo statusInfo) {
        onPkStatusUpdate();
        if (statusInfo.type == 4) {
            // Removed first so that repeated type 4 updates keep a single pending task; for
            // example, leftTime 30 fires 30000 ms after the latest update.
            mHandler.removeCallbacks(mCountDownTask);
            mHandler.postDelayed(mCountDownTask, statusInfo.leftTime * 1000L);
        } else if (!isPkType(statusInfo.type) && isPkType(lastType)) {
            onClosePk();
        }
        lastType = statusInfo.type;
    }

    protected boolean isPkGameTime(PkStatusInfo statusInfo) {
        return isPkType(statusInfo.type);
    }

    private static boolean isPkType(int type) {
        return type == 4 || type == 5 || type == 6;
    }

    protected void onEventCountDownFinished(PkStatusInfo statusInfo) {
        MLog.info(TAG, "onEventCountDownFinished: type = %d", statusInfo.type);
    }

    /** Stops the countdown and forgets the last type, so the same PK is not closed twice. */
    protected void onClosePk() {
        mHandler.removeCallbacks(mCountDownTask);
        lastType = 0;
    }

    @Override
    public void onEventBind() {
        mStatusDisposable = core.getPkStatusUpdates().subscribe(this::onStatus);
    }

    /** Stops hearing updates and drops every pending timer. */
    @Override
    public void onEventUnBind() {
        if (mStatusDisposable != null) {
            mStatusDisposable.dispose();
        }
        // Passing null removes every callback and message on this handler, the countdown included.
        mHandler.removeCallbacksAndMessages(null);
    }
}
