/*
 * Wires MeiPaiPkHostPresenter.onPKFightingOver to the default RxBus: bindEvent opens the
 * subscription, and unBindEvent drops it.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import com.teldafen.mobile.meipai.pk.event.EventPKFightingOver;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Event binder for MeiPaiPkHostPresenter: delivers EventPKFightingOver from the default RxBus to
 * onPKFightingOver until unbound.
 */
public class MeiPaiPkHostPresenter$$EventBinder implements EventBinder {
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void bindEvent(Object target) {
        final MeiPaiPkHostPresenter presenter = (MeiPaiPkHostPresenter) target;
        // Each bind adds one more subscription, so a second bind without unBindEvent delivers
        // every event twice.
        mDisposables.add(RxBus.getDefault().register(EventPKFightingOver.class).subscribe(presenter::onPKFightingOver));
    }

    @Override
    public void unBindEvent() {
        // clear, unlike dispose, leaves the container usable for the next bind.
        mDisposables.clear();
    }
}
