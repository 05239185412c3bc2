/*
 * Supplies the RxJava steps that a follow or unfollow chain is built from: a token fallback, the
 * HTTP call as a Single, a step that records and emits the new follow state, and error loggers.
 * followRequest turns the string query callbacks into a Single that succeeds only on a JSON code
 * of 0.
 */
package com.teldafen.mobile.meipai.subscribe

import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore.TAG
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.utils.CommonParamUtil
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject

// The steps of MeipaiSubscribeCore.subscribe / unSubscribe: union token, follow HTTP call, cached follow state.

/** A failed token fetch goes on with an empty token, which the server then refuses. */
val subscribeErrorReturn = Function<Throwable, String> {
    MLog.error(TAG, "subscribe: getUnionToken failed", it)
    ""
}

/**
 * Same fallback for the cancel chain; only the log text differs.
 */
val unSubscribeErrorReturn = Function<Throwable, String> {
    MLog.error(TAG, "unSubscribe: getUnionToken failed", it)
    ""
}

/**
 * Each call builds a new Function bound to uid. The token is the upstream value, which may be the
 * empty fallback.
 */
fun subscribeFollow(uid: Long) = Function<String, SingleSource<String>> { followRequest(MeipaiSubscribeCore.subscribeUrl, uid, it) }

fun unSubscribeFollow(uid: Long) = Function<String, SingleSource<String>> { followRequest(MeipaiSubscribeCore.unSubscribeUrl, uid, it) }

/** After a successful follow the cached state is updated; emits true: the user now follows uid. */
fun subscribeFollowStatus(uid: Long) = Function<String, SingleSource<Boolean>> {
    // The server answer is ignored. The cache is updated before true is emitted, so downstream
    // already sees the new state.
    MeipaiSubscribeCore.updateMpFollowStatus(uid, true)
    Single.just(true)
}

/** After a successful cancel the cached state is updated; emits false: the user no longer follows uid. */
fun unSubscribeFollowStatus(uid: Long) = Function<String, SingleSource<Boolean>> {
    MeipaiSubscribeCore.updateMpFollowStatus(uid, false)
    Single.just(false)
}

fun subscribeErrorLog(uid: Long) = Consumer<Throwable> { MLog.error(TAG, "subscribe uid = $uid failed", it) }

fun unSubscribeErrorLog(uid: Long) = Consumer<Throwable> { MLog.error(TAG, "unSubscribe uid = $uid failed", it) }

/**
 * The user info passed in is ignored; true is cached as 1 and false as 0.
 */
fun updateMpFollowStatusConsumer(uid: Long, followStatus: Boolean) = Consumer<MPBasicUserInfo> {
    MeiPaiUserInfoCore.updateSubscribeStatusInCache(uid, if (followStatus) 1 else 0)
}

/**
 * GET url with the common params, the token and targetUid. Emits the answer when its code is 0, else fails
 * with the message errorMap gives for the code.
 */
private fun followRequest(url: String, uid: Long, token: String): Single<String> = Single.create { emitter ->
    val param = CommonParamUtil.fillCommonParam().apply {
        put("token", token)
        put("targetUid", uid.toString())
    }
    RequestManager.instance().submitStringQueryRequest(url, param, ResponseListener<String> {
        // A body that isn't JSON, or lacks code, counts as -1 and so fails. For example,
        // {"code":0} succeeds, while {"code":3} fails with errorMap's text for 3, or with the
        // generic message if there is none.
        val code = runCatching { JSONObject(it).optInt("code", -1) }.getOrDefault(-1)
        if (code == 0) {
            emitter.onSuccess(it)
        } else {
            emitter.onError(RuntimeException(MeipaiSubscribeCore.errorMap[code] ?: "follow request failed, code = $code"))
        }
    }, ResponseErrorListener { emitter.onError(it) })
}
