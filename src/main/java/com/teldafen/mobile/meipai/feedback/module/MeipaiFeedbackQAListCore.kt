/*
 * Fetches the feedback question list from a fixed URL and turns it into a Single of parsed
 * question objects. The request is sent only when the Single is subscribed, because the work sits
 * inside Single.create, and each subscription sends its own request. The success callback parses
 * the body with the shared Gson instance, and the error callback forwards the failure.
 */
package com.teldafen.mobile.meipai.feedback.module

import com.google.gson.JsonParseException
import com.teldafen.mobile.meipai.feedback.data.MeipaiFeedbackQA
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.CommonParamUtil
import com.yymobile.core.utils.ParameterizedTypeImpl
import io.reactivex.Single
import java.lang.reflect.Type

object MeipaiFeedbackQAListCore {
    private const val feedbackUrl = "http://static.cdn.example/feedback.json?id=5134"
    const val TAG = "MeipaiFeedbackQAListCore"

    /**
     * Sends one string query with the common parameters and emits the parsed list once. A request
     * failure is logged and passed on as the Single's error, and so is a body that doesn't parse.
     */
    fun requestFeedbackQAList() : Single<List<MeipaiFeedbackQA>> {
        return Single.create<List<MeipaiFeedbackQA>> { emitter ->
            val params = CommonParamUtil.fillCommonParam()
            RequestManager.instance().submitStringQueryRequest(
                feedbackUrl,
                params,
                ResponseListener<String> { response ->
                    val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(MeipaiFeedbackQA::class.java))
                    val questionList = try {
                        BaseNetDataUtil.getMGson().fromJson<List<MeipaiFeedbackQA>>(response, type)
                    } catch (e: JsonParseException) {
                        emitter.onError(e)
                        // Returns from the listener lambda only, so onSuccess is not also called
                        // after onError.
                        return@ResponseListener
                    }
                    emitter.onSuccess(questionList)
                },
                ResponseErrorListener { error ->
                    MLog.error(TAG, "requestFeedbackQAList: error, which is $error")
                    emitter.onError(error)
                })
        }
    }
}
