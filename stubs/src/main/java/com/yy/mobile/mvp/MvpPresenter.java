// Stand-in for the host app's MVP presenter base.
package com.yy.mobile.mvp;

import android.os.Bundle;

/** Holds its view; the view's owner attaches it and forwards onCreate/onDestroy. */
public class MvpPresenter<V extends MvpView> {
    private V mView;

    public V getView() { return mView; }
    public void attachView(V view) { mView = view; }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }
}
