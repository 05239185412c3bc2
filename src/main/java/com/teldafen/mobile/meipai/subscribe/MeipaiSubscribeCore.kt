/*
 * Wraps following and unfollowing a user as RxJava Singles. Each chain starts from
 * LoginUtil.getUnionToken(), substitutes a fallback value if the token fails, runs a follow step
 * and then a follow-status step, and logs any error that still reaches the end.
 * requestFollowStatus asks the long-connection core for the current follow state and turns a
 * successful reply into a Boolean. updateMpFollowStatus fetches basic user info again for a uid
 * and passes the result to updateMpFollowStatusConsumer together with the new status.
 */
package com.teldafen.mobile.meipai.subscribe

import android.annotation.SuppressLint

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single

/**
 * 美拍：关注核心类
 * 用YY长连接 + 美拍http 实现关注业务
 */
object MeipaiSubscribeCore {

    const val TAG = "MeipaiSubscribeCore"

    //关注
    internal const val subscribeUrl = "http://wtest-mp.example/user/follow"

    //取消关注
    internal const val unSubscribeUrl = "http://wtest-mp.example/user/cancelFollow"

    //关注接口错误码对应的错误提示信息
    internal val errorMap = mapOf(
            10116 to "操作太频繁",
            20102 to "用户不存在",
            20501 to "自己不能关注自己哦~",
            20505 to "不要贪心哦，你关注的好友已经够多了",
            20506 to "已经关注过TA了",
            20509 to "该用户帐号异常，暂时不能关注。",
            22602 to "由于对方隐私设置，无法进行该操作",
            22906 to "你已被对方拉黑，无法关注"
    )

    /**
     * onErrorReturn comes right after getUnionToken, so a token failure does not end the chain:
     * the fallback value goes on into the follow step. Only errors raised later reach doOnError,
     * which logs them and still passes them on to the subscriber.
     */
    @SuppressLint("CheckResult")
    fun subscribe(uid: Long): Single<Boolean> {
        MLog.info(TAG, "subscribe: uid = $uid")
        return LoginUtil.getUnionToken()
                .onErrorReturn(subscribeErrorReturn)
                .flatMap(subscribeFollow(uid))
                .flatMap(subscribeFollowStatus(uid))
                .doOnError(subscribeErrorLog(uid))
    }

    /**
     * Has the same shape as subscribe, using the unfollow fallback, request and status steps
     * instead.
     */
    fun unSubscribe(uid: Long): Single<Boolean> {
        MLog.info(TAG, "unSubscribe: uid = $uid")
        return LoginUtil.getUnionToken()
                .onErrorReturn(unSubscribeErrorReturn)
                .flatMap(unSubscribeFollow(uid))
                .flatMap(unSubscribeFollowStatus(uid))
                .doOnError(unSubscribeErrorLog(uid))
    }


    /**
     * The Disposable is dropped, which is why CheckResult is suppressed, so this request cannot be
     * cancelled. Errors go only to the logging consumer.
     */
    @SuppressLint("CheckResult")
    internal fun updateMpFollowStatus(uid: Long, followStatus: Boolean) {
        MeiPaiUserInfoCore.requestMPBasicUserInfo(uid)
                .subscribe(updateMpFollowStatusConsumer(uid, followStatus),
                        RxUtils.errorConsumer(TAG))
    }


    /**
     * 请求关注状态
     */
    fun requestFollowStatus(targetUid: Long): Single<Boolean> {
        //没有登录， 直接返回false
        if (!LoginUtil.isLogined()) {
            // A user who is not logged in cannot follow anyone, so the answer is false without a
            // network request.
            return Single.just(false)
        }
        return ICoreManagerBase.getEntCore()
                .sendAsSingle(MeiPaiUserInfo.FollowStatusResp::class.java, MeiPaiUserInfo.FollowStatusReq().also { it.targetUid = targetUid })
                .map {
                    // A non-zero result.state counts as failure. Throwing inside map turns the
                    // Single into an error that carries result.msg.
                    if (it.result.state != 0) {
                        MLog.error(TAG, "requestFollowStatus rsp error. msg = ${it.result.msg}")
                        throw RuntimeException("requestFollowStatus rsp error. msg = ${it.result.msg}")
                    }
                    // Only data == 1 means following; a value of 0 or 2, for example, gives false.
                    return@map it.data == 1
                }
    }

}
