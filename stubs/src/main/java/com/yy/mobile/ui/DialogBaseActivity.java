// Stand-in for the host's dialog-styled MVP activity base.
package com.yy.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.util.log.MLog;

/** Gets its presenter from the generated <Activity>$$PresenterBinder, found by name, and forwards onCreate/onDestroy. */
public class DialogBaseActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity implements MvpView {
    private static final String TAG = "DialogBaseActivity";
    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<?> binder = Class.forName(getClass().getName() + "$$PresenterBinder", true, getClass().getClassLoader());
            mPresenter = ((PresenterBinder<P, V>) binder.getDeclaredConstructor().newInstance()).bindPresenter((V) this);
        } catch (ReflectiveOperationException e) {
            MLog.info(TAG, "no presenter binder for %s", getClass().getName());
        }
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.attachView(null);
        }
        super.onDestroy();
    }
}
