/*
 * Shows the feedback questions as single text rows. A tap starts MeipaiFeedbackAnswerActivity with
 * that question's title and answer as extras. The list is fixed at construction: getItemCount
 * reports its size, and onBindViewHolder reads the row by position.
 */
package com.teldafen.mobile.meipai.feedback.ui

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.feedback.data.MeipaiFeedbackQA

/**
 * One row per question title; a tap opens the answer screen for that question.
 */
class MeipaiQuestionAdapter(private val questionList: List<MeipaiFeedbackQA>, private val context: Context)
    : RecyclerView.Adapter<MeipaiQuestionAdapter.QuestionHolder>() {

    class QuestionHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionHolder {
        /**
         * The root of the inflated layout must itself be a TextView, or the cast throws. Passing
         * parent with attachToRoot false takes layout params from the RecyclerView without adding
         * the view.
         */
        return QuestionHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.meipai_item_feedback_question, parent, false) as TextView)
    }

    override fun getItemCount(): Int = questionList.size

    override fun onBindViewHolder(holder: QuestionHolder, position: Int) {
        val qa = questionList[position]
        holder.title.text = qa.title
        // Each bind replaces the listener with one that captures this row's qa, so a recycled row
        // opens the question it now shows.
        holder.title.setOnClickListener {
            context.startActivity(Intent(context, MeipaiFeedbackAnswerActivity::class.java)
                    .putExtra(MeipaiFeedbackAnswerActivity.FEEDBACK_QUESTION, qa.title)
                    .putExtra(MeipaiFeedbackAnswerActivity.FEEDBACK_ANSWER, qa.answer))
        }
    }
}
