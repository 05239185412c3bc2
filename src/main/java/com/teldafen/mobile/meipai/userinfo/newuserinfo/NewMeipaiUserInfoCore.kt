package com.teldafen.mobile.meipai.userinfo.newuserinfo

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore.CacheStrategy
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo

import io.reactivex.Single

/**
 * <p> 新的美拍用户信息core </p>
 */
interface NewMeipaiUserInfoCore {

    /**
     * 拉取最新的ChatUserInfo
     *
     * @param uid     用户的uid
     * @param forceFromNet 是否强拉
     * @return 最新的ChatUserInfo
     */
    fun requestChatUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPChatUserInfo>

    /**
     * 拉取最新的ChatUserInfo
     *
     * @param uid        用户的uid
     * @param strategy   缓存策略
     * @return 最新的ChatUserInfo
     */
    fun requestChatUserInfo(uid: Long, strategy: CacheStrategy): Single<MPChatUserInfo>

    /**
     * 拉取最新的MPBasicUserInfo
     *
     * @param uid     用户的uid
     * @param forceFromNet 是否强拉
     * @return 最新的MPBasicUserInfo
     */
    fun requestMPBasicUserInfo(uid: Long, forceFromNet: Boolean = false): Single<MPBasicUserInfo>

    /**
     * 拉取最新的MPBasicUserInfo
     *
     * @param uid        用户的uid
     * @param strategy   缓存策略
     * @return 最新的MPBasicUserInfo
     */
    fun requestMPBasicUserInfo(uid: Long, strategy: CacheStrategy): Single<MPBasicUserInfo>

    /**
     * 请求关注状态
     *
     * @param targetUid 关注目标uid
     * @return 是否已关注该账号
     */
    fun requestFollowStatus(targetUid: Long): Single<Boolean>
}
