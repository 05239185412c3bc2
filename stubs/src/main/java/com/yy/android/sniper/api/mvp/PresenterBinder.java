// Stand-in for the host's MVP binder interface (generated <Activity>$$PresenterBinder classes implement it).
package com.yy.android.sniper.api.mvp;

public interface PresenterBinder<P, V> {
    /** Makes the presenter for the view. */
    P bindPresenter(V view);
}
