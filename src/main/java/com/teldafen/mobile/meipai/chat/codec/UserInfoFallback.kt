/*
 * Fits RxJava's onErrorResumeNext for a chat user info request: the failure is logged with its
 * uid, and the same uid is then looked up with the CacheOnly strategy.
 */
package com.teldafen.mobile.meipai.chat.codec

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.util.log.MLog
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * When the chat user info request fails, the sender's info comes from the cache only, of any age.
 */
class UserInfoFallback(private val uid: Long) : Function<Throwable, SingleSource<MPChatUserInfo>> {

    override fun apply(error: Throwable): SingleSource<MPChatUserInfo> {
        MLog.warn(TAG, "requestChatUserInfo uid = $uid failed: $error, use the cache")
        // This lookup's outcome, value or error, becomes the outcome of the original Single.
        return MeiPaiUserInfoCore.requestChatUserInfo(uid, MeiPaiUserInfoCore.CacheStrategy.CacheOnly)
    }

    companion object {
        private const val TAG = "UserInfoFallback"
    }
}
