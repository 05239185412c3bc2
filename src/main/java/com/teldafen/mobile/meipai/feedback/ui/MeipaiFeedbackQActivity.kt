/*
 * Screen that lists feedback questions. Its presenter, named in @DelegateBind, fetches the list
 * and calls updateQuestionListUI for a non-empty result. onCreate only sets the layout and wires
 * the contact and back buttons, so the list stays empty until that call.
 */
package com.teldafen.mobile.meipai.feedback.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.feedback.data.MeipaiFeedbackQA
import com.teldafen.mobile.meipai.feedback.presenter.MeipaiFeedbackQAPresenter
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.ui.DialogBaseActivity
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback

@DelegateBind(presenter = MeipaiFeedbackQAPresenter::class)
class MeipaiFeedbackQActivity : DialogBaseActivity<MeipaiFeedbackQAPresenter, MeipaiFeedbackQActivity>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meipai_activity_feedback_main)

        findViewById<TextView>(R.id.meipai_feedback_list_contact_service).setOnClickListener {
            MobileLiveFeedback.gotoFeedbackServerCenter(this, 2, -1)
        }

        findViewById<ImageView>(R.id.meipai_feedback_back).setOnClickListener { finish() }
    }

    fun updateQuestionListUI(questionList: List<MeipaiFeedbackQA>) {
        // The layout manager and adapter are set together on each call, so a new list replaces the
        // whole adapter rather than updating it.
        findViewById<RecyclerView>(R.id.meipai_feedback_question_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.meipai_feedback_question_list).adapter = MeipaiQuestionAdapter(questionList, this)
    }
}
