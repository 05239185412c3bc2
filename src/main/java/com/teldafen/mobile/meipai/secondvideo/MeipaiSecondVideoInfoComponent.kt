/*
 * Shows the Meipai info panel for the second video stream, with the second anchor's name, follow
 * button and personal card. An observer on AnchorLiveViewModule's scene behaviour drives it:
 * NORMAL hides the panel, and any other scene fetches data and shows it. requestData fetches basic
 * user info only when the second-stream uid has changed, but fetches follow status on every call.
 * Both requests are delivered on the main thread and held in one CompositeDisposable that
 * onDestroy clears. onResume refreshes only when the panel is visible and isSecondStreamInfoValid
 * agrees.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.emoji.EmojiReader
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.SceneBehave
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.programinfo.SecondVideoInfoComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * description ：美拍的二路小视频的布局，继承SecondVideoInfoComponent，头像等需要修改。
 */
class MeipaiSecondVideoInfoComponent : SecondVideoInfoComponent() {

    /**
     * Holds the subscriptions from requestData; clear() cancels them but leaves the container
     * usable.
     */
    private val disposable = CompositeDisposable()

    /**
     * Uid whose user info was last requested; starting at 0 means the first non-zero second-stream
     * uid always triggers a fetch.
     */
    private var mLastSecondUid: Long = 0
    /**
     * Updated on each scene change and read by isSecondStreamInfoValid as one way a second stream
     * counts as valid.
     */
    private var inLianmai = false

    override fun getFollowBtnResId(): Int {
        return R.drawable.meipai_second_video_follow
    }

    override fun getLayoutResId(): Int {
        return R.layout.meipai_fragment_second_video_info_layout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The background image reuses the follow-button drawable.
        mImageViewBg.setImageResource(R.drawable.meipai_second_video_follow)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anchorLiveCore = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)
        // Without the anchor live core or its current anchor info no observer is registered, so
        // scene changes never show or hide this panel.
        if (anchorLiveCore == null || anchorLiveCore.currentAnchorInfo == null) {
            return
        }
        activity?.let {
            val anchorLiveViewModule = AnchorLiveViewModule[it]
            // The observer is bound to this fragment's view, so it goes when the view is destroyed.
            anchorLiveViewModule?.curBehave?.observe(viewLifecycleOwner, object : Observer<SceneBehave> {
                override fun onChanged(behave: SceneBehave?) {
                    // A null behave is neither LIANMAI nor NORMAL, so it clears inLianmai but
                    // still takes the fetch-and-show branch.
                    inLianmai = behave == SceneBehave.LIANMAI
                    if (behave === SceneBehave.NORMAL) {
                        hideRootView()
                    } else {
                        requestData()
                        showComponentLayout()
                    }
                    MLog.info(TAG, "AnchorLiveViewModule: isLianmai = $inLianmai")

                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only while the panel is visible, so a hidden panel makes no requests on
        // resume.
        if (isSecondStreamInfoValid() && this.rootView != null && this.rootView!!.visibility == View.VISIBLE) {
            MLog.info(TAG, "onResume: isSecondStreamInfoValid is true")
            requestData()
        }
    }

    protected fun requestData() {
        mSecondMicUid = VideoStreamCompat.getInstance().secondVideoStreamUid
        // User info is refetched only on a uid change: 1001 then 1001 skips, while 1001 then 1002
        // fetches. The uid is recorded right after subscribing, so a failed fetch is not retried
        // for the same uid.
        if (mLastSecondUid != mSecondMicUid) {
            disposable.add(
                    MeiPaiUserInfoCore.requestMPBasicUserInfo(mSecondMicUid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer<MPBasicUserInfo> {
                                val userInfo = UserInfo().apply {
                                    userId = it.uid
                                    iconUrl = it.avatar
                                    nickName = it.nickname
                                }
                                setNickName(parseName(userInfo))
                                // Only a subscribeStatus of 1 counts as followed; any other value
                                // shows not followed.
                                setFollowState(it.subscribeStatus == 1)

                            }, FollowStatusErrorConsumer)
            )
            mLastSecondUid = mSecondMicUid
        }
        // Runs on every call, so the follow state may be set twice, by this request and by the
        // user-info one, and whichever arrives last wins.
        disposable.add(
                MeipaiSubscribeCore.requestFollowStatus(mSecondMicUid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<Boolean> { setFollowState(it) }, FollowStatusErrorConsumer))

    }

    override fun onDestroy() {
        // Pending requests are cancelled before the base class tears down, so no callback touches
        // the view afterwards.
        disposable.clear()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.right_mic_txt) {
            // Tapping the name opens the card with no network check.
            MeipaiPersonalCardBuilder(mSecondMicUid).fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR).withChildFragmentManager(childFragmentManager).show()
            MLog.info(TAG, "onClick: show meipai personal card")

        } else if (v != null && v.id == R.id.mic_pic_bg) {
            // The avatar path checks the network first and shows a toast instead of the card when
            // offline.
            if (!isNetworkAvailable) {
                checkNetToast()
            } else {
                MeipaiPersonalCardBuilder(mSecondMicUid).fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR).withChildFragmentManager(childFragmentManager).show()
                MLog.info(TAG, "onClick: show meipai personal card from subscribe btn")
            }
        }
    }

    override fun showRootView() {
        val isArenaLive = AudienceMetadataManager.getInstance().isArenaLive
        // In arena live this override never makes the panel visible.
        if (isArenaLive) {
            return
        }
        // Acts only when the panel is not already visible, and bringToFront keeps it above its
        // siblings.
        if (this.rootView != null && this.rootView!!.visibility != View.VISIBLE) {
            this.rootView!!.visibility = View.VISIBLE
            this.rootView!!.bringToFront()
            MLog.info(TAG, "showRootView:")
        }
    }

    //二路视频流比较特殊
    protected fun isSecondStreamInfoValid(): Boolean {
        var secUid = VideoStreamCompat.getInstance().secondVideoStreamUid
        if (secUid == 0L) {
            // With no second video stream, the PK right-side uid is used, or 0 when the PK core or
            // its status is missing.
            secUid = (ICoreManagerBase.getCore(IMeiPaiPkCore::class.java)?.pkStatusInfo?.rightUid
                    ?: 0)
        }
        // Needs a positive uid plus one of: lianmai, the PK template, or exactly two video
        // streams. Example: stream uid 0, PK rightUid 2002, in the PK template gives true.
        if (secUid > 0 && (inLianmai || ICoreManagerBase.getCore(IMeiPaiPkCore::class.java).isInMeiPaiPkTemplate || VideoStreamCompat.getInstance().videoStreamListSize == 2)) {
            MLog.info(TAG, "isSecondStreamInfoValid：" + " secUid = " + secUid)
            return true
        }
        return false
    }

    override fun calculateCommonVideoY(): Int {
        // Only when the logged-in user is the top-mic anchor does the lianmai layout's top margin
        // apply; a missing core or layout falls back to the base value.
        return if (LoginUtil.getUid() == ICoreManagerBase.getChannelLinkCore().currentTopMicId && activity != null) {
            val lianmaiVideoLayoutData = ICoreManagerBase.getCore(ILianmaiCore::class.java)?.getLianmaiScale(activity!!)
            lianmaiVideoLayoutData?.marginTop ?: super.calculateCommonVideoY()
        } else {
            super.calculateCommonVideoY()
        }
    }

    override fun parseName(info: UserInfo?): String {
        if (info == null) {
            return ""
        }
        // reserve1 is preferred over nickName, and an empty string is used when both are null.
        val name = info.reserve1 ?: info.nickName ?: ""
        //最多6个字符
        return if (EmojiReader.getTextLength(name) > 6) EmojiReader.subSequence(name, 6) + "..." else name
    }

    companion object {
        const val TAG = "MeipaiSecondVideoInfoComponent"
    }
}
