/*
 * After-clear overlay whose anchor name comes from two lookups. One is for the current top-mic uid
 * when the view is created; the other is for the seat owner on every current-channel-info update.
 * Each answer goes on the main thread to a consumer that holds this component, and both
 * subscriptions share one CompositeDisposable that is cleared with the view.
 */
package com.teldafen.mobile.meipai.touch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** Shown after clear-screen (点清屏后显示): "@<anchor nickname>"; tapping it opens the anchor's card. */
class MeipaiAfterClearComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        const val TAG = "MeipaiAfterClearComponent"
    }

    private val mDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.meipai_component_after_clear, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topMicId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        MLog.info(TAG, "onViewCreated topMicId = %d", topMicId)
        // A failed lookup here is only logged, leaving the name unset until a channel-info update
        // brings one.
        mDisposable.add(MeiPaiUserInfoCore.requestMPBasicUserInfo(topMicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AssignViewsAnchorNameConsumer(this), RxUtils.errorConsumer(TAG)))
        // The owner of the updated channel is the anchor now; a failed lookup keeps the old name.
        mDisposable.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                .switchMapMaybe {
                    // switchMapMaybe drops a lookup still running when a newer update arrives, so
                    // a slow older answer cannot overwrite a newer name. Logging errors and
                    // completing empty keeps the outer update stream alive, whereas an error
                    // passed through would end it for good.
                    MeiPaiUserInfoCore.requestMPBasicUserInfo(it.channelInfo.sitOwner).toMaybe()
                            .doOnError(RxUtils.errorConsumer(TAG)).onErrorComplete()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OnChannelInfoUpdateAnchorNameConsumer(this), RxUtils.errorConsumer(TAG)))
    }

    override fun onDestroyView() {
        // clear rather than dispose, so a view recreated on the same fragment can add new
        // subscriptions.
        mDisposable.clear()
        super.onDestroyView()
    }
}
