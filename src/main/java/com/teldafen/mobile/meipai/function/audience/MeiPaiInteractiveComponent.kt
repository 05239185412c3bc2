/*
 * Builds the full-screen interactive bar. Its share button asks the presenter for share info, and
 * the presenter hands it back through showShareDialog. While the view exists, the bar listens on
 * RxBus for a successful channel join or a channel info update, and either one tells the presenter
 * to drop its cached share info. These subscriptions are added to mDisposable in onViewCreated and
 * cleared in onDestroyView.
 */
package com.teldafen.mobile.meipai.function.audience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * 全屏模式下互动栏: its share button opens the embedding app's share dialog for this room.
 */
class MeiPaiInteractiveComponent : Component<MeiPaiInteractivePresenter, MeiPaiInteractiveComponent>() {

    /**
     * CompositeDisposable.clear, unlike dispose, leaves the container usable, so a recreated view
     * can add new subscriptions to it.
     */
    private val mDisposable = CompositeDisposable()

    override fun createPresenter() = MeiPaiInteractivePresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.meipai_component_interactive, container, false)
        root.findViewById<View>(R.id.meipai_interactive_share).setOnClickListener { presenter?.getShareInfo() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Another channel or a new owner makes the cached share info stale.
        mDisposable.add(Observable.merge(
                RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java),
                RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java))
                .subscribe { presenter?.clearShareInfo() })
    }

    override fun onDestroyView() {
        mDisposable.clear()
        super.onDestroyView()
    }

    /** Asks the share action registered in ApiBridge to show its dialog on this activity. */
    fun showShareDialog(shareInfo: YYShareInfo, callback: YYShareCallback) {
        // Does nothing when no YY2MPShareAction is registered in ApiBridge or when the component
        // has no activity.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.showShareDialog(activity ?: return, shareInfo, callback)
    }
}
