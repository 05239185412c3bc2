/*
 * Holds one question and its answer, filled by Gson from the JSON keys id, title and answer.
 */
package com.teldafen.mobile.meipai.feedback.data

import com.google.gson.annotations.SerializedName

data class MeipaiFeedbackQA(
        @SerializedName("id")
        val id: Int,
        @SerializedName("title")
        val title: String,
        @SerializedName("answer")
        val answer: String)
