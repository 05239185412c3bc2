/*
 * Declares a presenter for the answer screen that adds nothing to MvpPresenter.
 */
package com.teldafen.mobile.meipai.feedback.presenter

import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackAnswerActivity
import com.yy.mobile.mvp.MvpPresenter

class MeipaiFeedbackAnswerPresenter : MvpPresenter<MeipaiFeedbackAnswerActivity>() {
}
