/*
 * Implements the user-info core by handing each call to static helpers. User-info requests go to
 * MeiPaiUserInfoCore.request, and the entity class passed there picks the result type.
 * Follow-status queries go to MeipaiSubscribeCore. The class holds no state, so its methods can be
 * called in any order.
 */
package com.teldafen.mobile.meipai.userinfo.newuserinfo

import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore.CacheStrategy
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.android.sniper.annotation.sneak.DartsRegister

import io.reactivex.Single

@DartsRegister(dependent = NewMeipaiUserInfoCore::class)
class NewMeipaiUserInfoCoreImpl : NewMeipaiUserInfoCore {

    companion object {
        const val TAG = "NewMeipaiUserInfoCoreImpl"
    }

    /**
     * Turns the boolean into a cache strategy: true gives NetworkOnly, false gives
     * TimeLimitedCache, so the default call may be served from a cache entry.
     */
    override fun requestChatUserInfo(uid: Long, forceFromNet: Boolean): Single<MPChatUserInfo> {
        return MeiPaiUserInfoCore.request(uid, MPChatUserInfo::class.java
                , if (forceFromNet) CacheStrategy.NetworkOnly else CacheStrategy.TimeLimitedCache)
    }

    /**
     * Passes the caller's strategy through unchanged; the boolean overloads are shortcuts for two
     * of its values.
     */
    override fun requestChatUserInfo(uid: Long, strategy: CacheStrategy): Single<MPChatUserInfo> {
        return MeiPaiUserInfoCore.request(uid, MPChatUserInfo::class.java, strategy)
    }

    override fun requestMPBasicUserInfo(uid: Long, forceFromNet: Boolean): Single<MPBasicUserInfo> {
        return MeiPaiUserInfoCore.request(uid, MPBasicUserInfo::class.java
                , if (forceFromNet) CacheStrategy.NetworkOnly else CacheStrategy.TimeLimitedCache)
    }

    override fun requestMPBasicUserInfo(uid: Long, strategy: CacheStrategy): Single<MPBasicUserInfo> {
        return MeiPaiUserInfoCore.request(uid, MPBasicUserInfo::class.java, strategy)
    }

    override fun requestFollowStatus(targetUid: Long): Single<Boolean> {
        return MeipaiSubscribeCore.requestFollowStatus(targetUid)
    }
}
