// Stand-in for the host's live-room component base (a support Fragment).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class Component<P extends MvpPresenter<V>, V extends MvpView> extends Fragment implements IComponent, MvpView {
    private P mPresenter;

    /** The presenter this component uses, none by default; it gets this view and the fragment's onCreate/onDestroy. */
    protected P createPresenter() { return null; }
    public P getPresenter() { return mPresenter; }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
            mPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter.attachView(null);
        }
        super.onDestroy();
    }

    /** Offered the host's back press; true when handled. */
    public boolean onBackPressed() { return false; }
}
