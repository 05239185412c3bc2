/*
 * Runs the share flow for an audience view of a live channel. On create it fetches the channel
 * owner's basic user info and then the share info in the background, and caches both. getShareInfo
 * shows the share dialog from that cache, or fetches both values first when either is missing. The
 * dialog callback logs each share outcome and sends report calls for success, cancel, dialog
 * cancel and dialog shown. clearShareInfo empties the cache, and onDestroy dismisses the share UI
 * and disposes pending requests.
 */
package com.teldafen.mobile.meipai.function.audience

import android.os.Bundle

import com.teldafen.mobile.meipai.api.MPShareResult
import com.teldafen.mobile.meipai.api.ParamInfo
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.report.MeipaiReportModule
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlin.Pair

class MeiPaiInteractivePresenter : MvpPresenter<MeiPaiInteractiveComponent>() {

    var mReportModule: MeipaiReportModule? = null
    /**
     * These two fields form one cache. It is usable only when both are non-null. They are written
     * together and cleared together.
     */
    private var basicUserInfo: MPBasicUserInfo? = null
    private var shareInfo: YYShareInfo? = null

    /**
     * Holds the requests started here so that onDestroy can cancel them. Once disposed, it also
     * disposes anything added to it later.
     */
    private val disposable = CompositeDisposable()

    /**
     * mReportModule is made here, once the view and its activity are attached; without an
     * activity it stays null and every report call below is skipped through ?.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view?.activity?.let {
            mReportModule = MeipaiReportModule(it)
        }

        // This is only a prefetch: its result fills the cache and shows nothing. An error goes to
        // RxUtils.errorConsumer and leaves the cache empty.
        disposable.add(requeseShareInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userInfoAndShareInfo ->
                    val userInfo = userInfoAndShareInfo.first
                    val shareInfo = userInfoAndShareInfo.second
                    MLog.info(TAG, "onCreate： userInfo = $userInfo, shareInfo = $shareInfo")

                    this.basicUserInfo = userInfo
                    this.shareInfo = shareInfo
                }, RxUtils.errorConsumer(TAG))
        )

    }

    /**
     * The share info is requested inside flatMap, so it is fetched only after the owner's user
     * info arrives. Single.zip then pairs the two values, and a failure of either request fails
     * the whole result.
     */
    private fun requeseShareInfo(): Single<Pair<MPBasicUserInfo, YYShareInfo>> {

        return MeiPaiUserInfoCore
                .requestMPBasicUserInfo(ICoreManagerBase.getChannelLinkCore().channelOwUid)
                .flatMap { userInfo ->
                    Single.zip(Single.just(userInfo),
                            MeiPaiShareInfoHelper.getShareInfo(),
                            BiFunction { t1, t2 -> Pair<MPBasicUserInfo, YYShareInfo>(t1, t2) })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getCacheShareInfo(): Single<Pair<MPBasicUserInfo, YYShareInfo>> {
        // Single.create runs this block at subscription, not when the method is called. It
        // therefore sees any values that the onCreate prefetch has stored by then. If either field
        // is still null, it fails so that the caller falls back to the network.
        return Single.create<Pair<MPBasicUserInfo, YYShareInfo>> {
            val info = this.basicUserInfo
            val shareInfo = this.shareInfo

            if (info != null && shareInfo != null) {
                it.onSuccess(Pair(info, shareInfo))
            } else {
                it.onError(RuntimeException("getCacheShareInfo: there is no cache"))
            }
        }
    }

    /**
     * On a cache hit the dialog opens at once. Otherwise, for example while the prefetch is still
     * running, the cache is checked again when the chain starts, and only a miss then reaches the
     * network.
     */
    fun getShareInfo() {
        //判断缓存中是否有分享信息
        val basicUserInfo = this.basicUserInfo
        val shareInfoTemp = this.shareInfo
        if (basicUserInfo == null || shareInfoTemp == null) {
            //缓存中没有分享信息， 则请求网络

            disposable.add(getCacheShareInfo()
                    .onErrorResumeNext { t ->
                        requeseShareInfo()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ userInfoAndShareInfo ->
                        val userInfo = userInfoAndShareInfo.first
                        val shareInfo = userInfoAndShareInfo.second
                        MLog.info(TAG, "getShareInfo： userInfo = $userInfo, shareInfo = $shareInfo")

                        showShareDialog(userInfo, shareInfo)
                    }, {
                        MLog.error(TAG, "getShareInfo error", it)
                    })
            )

        } else {
            showShareDialog(basicUserInfo, shareInfoTemp)
        }
    }

    private fun showShareDialog(userInfo: MPBasicUserInfo, shareInfo: YYShareInfo) {
        // Nothing is shown while the view is detached, since the call goes through view?.
        view?.showShareDialog(shareInfo, object : YYShareCallback {

            override fun result(result: MPShareResult?) {
                // A null result falls to the else branch and is logged as an error. ShareFail is
                // only logged and, like null, sends no report.
                when (result) {
                    MPShareResult.ShareSuccess -> {
                        MLog.info(TAG, "分享成功！")
                        mReportModule?.shareSuccess(shareInfo)
                    }
                    MPShareResult.ShareCancel -> {
                        MLog.info(TAG, "取消分享")
                        mReportModule?.shareCancel()
                    }
                    MPShareResult.ShareFail -> {
                        MLog.info(TAG, "分享失败")
                    }
                    else -> {
                        MLog.error(TAG, "分享失败： $result")
                    }
                }

            }

            override fun beginShare() {
                MLog.info(TAG, "准备开始分享")
            }

            override fun error(throwable: Throwable?) {
                MLog.error(TAG, "分享失败", throwable)
            }

            override fun onDialogCancel() {
                MLog.info(TAG, "取消分享对话框")
                mReportModule?.shareDialogCancel()
            }

            override fun onShowSuccess(showParam: ParamInfo?) {
                MLog.info(TAG, "展示分享 -------------")
                mReportModule?.shareOpenSuccess(showParam)
            }
        })
    }

    /**
     * Makes the next getShareInfo fetch both values again.
     */
    fun clearShareInfo() {
        this.basicUserInfo = null
        this.shareInfo = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // If ApiBridge returns no share API, the dismiss is skipped.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.dismiss()

        disposable.dispose()
    }

    companion object {
        const val TAG = "MeiPaiInteractivePresenter"
    }
}
