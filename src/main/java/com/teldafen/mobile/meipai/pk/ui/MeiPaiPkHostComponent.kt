/*
 * Gives the PK presenter an empty frame to hold the video background, and ties the presenter's
 * event binding and close-live guard to the view's lifetime. onViewCreated binds and installs;
 * onDestroyView removes and unbinds, then drops the root. Tips and scene changes go through the
 * current context or activity, so they do nothing while the component is detached.
 */
package com.teldafen.mobile.meipai.pk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.teldafen.mobile.meipai.pk.presenter.MeiPaiPkHostPresenter
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.SceneBehave
import com.yy.mobile.ui.basicchanneltemplate.component.Component

/**
 * Pk开播组件: holds the PK video background and switches the anchor scene for
 * MeiPaiPkHostPresenter; while its view lives the presenter hears PK updates and its close-live
 * guard is one of the anchor module's exit interceptors.
 */
class MeiPaiPkHostComponent : Component<MvpPresenter<MvpView>, MvpView>(), IPkComponentView, IPkComponentHost {

    /**
     * The presenter outlives each view, which is why binding and the guard follow onViewCreated
     * and onDestroyView.
     */
    private val mPkPresenter = MeiPaiPkHostPresenter(this)
    private var mRootView: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FrameLayout(inflater.context).also { mRootView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPkPresenter.onEventBind()
        // The same interceptor instance is added here and removed later. If the activity has no
        // AnchorLiveViewModule, no guard is installed.
        activity?.let { AnchorLiveViewModule[it]?.mExitInterceptors?.add(mPkPresenter.pkCloseLiveExitIntercep) }
    }

    override fun onDestroyView() {
        activity?.let { AnchorLiveViewModule[it]?.mExitInterceptors?.remove(mPkPresenter.pkCloseLiveExitIntercep) }
        mPkPresenter.onEventUnBind()
        mRootView = null
        super.onDestroyView()
    }

    override fun setPkVideoBg(bg: View?) {
        mRootView?.apply {
            // Clearing first keeps at most one background. Null just empties the frame, and before
            // a view exists nothing happens.
            removeAllViews()
            bg?.let { addView(it) }
        }
    }

    override fun showTips(msg: String) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }

    override fun changeAnchorLiveSceneBehave(behave: SceneBehave) {
        activity?.let { AnchorLiveViewModule[it]?.curBehave?.value = behave }
    }
}
