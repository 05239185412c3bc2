package com.teldafen.mobile.meipai.feedback.ui

import com.teldafen.mobile.meipai.feedback.presenter.MeipaiFeedbackQAPresenter
import com.yy.android.sniper.api.mvp.PresenterBinder

// The binder is looked up by its generated class name, so the name must stay as is.
open class `MeipaiFeedbackQActivity$$PresenterBinder`<P : MeipaiFeedbackQAPresenter, V : MeipaiFeedbackQActivity> : PresenterBinder<P, V> {

    private var view : MeipaiFeedbackQActivity? = null;

    private var presenter: MeipaiFeedbackQAPresenter? = null

    private fun bindData() {
    }

    private fun unBindData() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindPresenter(t: V): P {
        view = t;
        presenter = MeipaiFeedbackQAPresenter();
        bindData();
        return presenter as P;
    }
    fun unbindPresenter() {
        unBindData();
        view = null;
        presenter = null;

    }
}
