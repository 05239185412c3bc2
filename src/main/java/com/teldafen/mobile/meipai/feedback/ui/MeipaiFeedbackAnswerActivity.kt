/*
 * Shows one question and its answer, both read from the launching intent's extras, with an empty
 * string for either one that is missing. The solved label and the back icon close the screen. The
 * unsolved label starts the main action and then routes to the feedback page. The contact label
 * opens the service center.
 */
package com.teldafen.mobile.meipai.feedback.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.teldafen.mobile.meipai.R
import com.yy.android.small.Small
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.DialogBaseActivity
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback

class MeipaiFeedbackAnswerActivity : DialogBaseActivity<MvpPresenter<MeipaiFeedbackAnswerActivity>, MeipaiFeedbackAnswerActivity>(){
    companion object {
        const val TAG = "MeipaiFeedbackAnswerActivity"
        const val FEEDBACK_ANSWER = "FEEDBACK_ANSWER"
        const val FEEDBACK_QUESTION = "FEEDBACK_QUESTION"
    }

    private var answer = ""
    private var question = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meipai_activity_feedabck_answer)

        answer = intent?.getStringExtra(FEEDBACK_ANSWER) ?: ""
        question = intent?.getStringExtra(FEEDBACK_QUESTION) ?: ""
    }

    override fun onResume() {
        super.onResume()
        // Texts, span and listeners are applied again on every resume, not only after creation;
        // the "solved" label is rebuilt from the string the layout first sets, so it never grows.
        subscribeUI()
    }

    private fun subscribeUI() {
        findViewById<TextView>(R.id.meipai_feedback_has_solve).text = answer
        findViewById<TextView>(R.id.meipai_feedback_question_title).text = question


        "  ${getString(R.string.meipai_feedback_solved)}".let {
            SpannableString(it).apply {
                setSpan(
                        ImageSpan(this@MeipaiFeedbackAnswerActivity, R.drawable.meipai_feedback_answer_solved),
                        0,
                        1,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }.let {
            findViewById<TextView>(R.id.meipai_feedback_solved).text = it
        }

        findViewById<TextView>(R.id.meipai_feedback_solved).setOnClickListener { finish() }

        findViewById<TextView>(R.id.meipai_feedback_unsolved).setOnClickListener {
            // Both calls run in this order on each tap: Small.startAction first, then ARouter
            // navigation to the feedback path.
            Small.startAction(Intent("START_MAIN"), this)
            ARouter.getInstance().build(Uri.parse("/PersonalCenter/Feed_Back")).navigation(this)
        }

        findViewById<TextView>(R.id.meipai_feedback_contact_service).setOnClickListener {
            MobileLiveFeedback.gotoFeedbackServerCenter(this, 2, -1)
        }

        findViewById<ImageView>(R.id.meipai_feedback_back).setOnClickListener { finish() }
    }
}
