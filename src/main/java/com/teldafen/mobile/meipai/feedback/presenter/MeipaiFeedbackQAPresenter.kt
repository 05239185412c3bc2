/*
 * Loads the question list once when the presenter is created and hands a non-empty result to the
 * bound list screen. The request runs on the IO scheduler and its result comes back on the main
 * thread, so the view is touched only on the UI thread. Errors go to the shared error consumer
 * under TAG. onDestroy disposes the subscription, so a result that arrives after the screen is
 * gone is dropped.
 */
package com.teldafen.mobile.meipai.feedback.presenter

import android.os.Bundle
import com.teldafen.mobile.meipai.feedback.data.MeipaiFeedbackQA
import com.teldafen.mobile.meipai.feedback.module.MeipaiFeedbackQAListCore
import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackQActivity
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.util.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MeipaiFeedbackQAPresenter : MvpPresenter<MeipaiFeedbackQActivity>() {
    companion object {
        const val TAG = "MeipaiFeedbackQAPresenter"
    }

    private val disposables = CompositeDisposable()
    private var mQuestionList: List<MeipaiFeedbackQA> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disposables.add(MeipaiFeedbackQAListCore.requestFeedbackQAList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer { questionList ->
                            if (!questionList.isEmpty()) {
                                mQuestionList = questionList
                                // The safe call skips the update when no view is bound.
                                view?.updateQuestionListUI(questionList)
                            }
                        }, RxUtils.errorConsumer(TAG)
                ))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
