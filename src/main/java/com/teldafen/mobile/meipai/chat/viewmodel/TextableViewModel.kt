/*
 * Binds two streams for the room's chat while the view is bound. Join events trigger an enter
 * request through MPEnterBroadcastMgr, and each entered user pushed back becomes a chat line set
 * on mTextLiveData. Nothing is sent or shown outside a bind: onEventUnBind and onCleared drop both
 * subscriptions, and binding again rebuilds them from scratch.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastMgr
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Chat text of the audience room (activity-scoped). While bound it sends the enter request when the
 * channel is joined, and turns each user who entered into a chat line in mTextLiveData.
 */
class TextableViewModel : ViewModel() {

    companion object {
        private const val TAG = "TextableViewModel"
    }

    /** The latest chat line, set on the main thread. */
    val mTextLiveData = MutableLiveData<MPCMText>()

    private val mDisposables = CompositeDisposable()

    fun onEventBind() {
        // Clearing first makes a repeated bind replace the subscriptions instead of doubling them.
        mDisposables.clear()
        MPEnterBroadcastMgr.init(BasicConfig.getInstance().appContext)
        mDisposables.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java)
                .subscribe({ sendEnter(it.info) }, RxUtils.errorConsumer(TAG)))
        // Each pushed user is turned into a line from just its uid and nickname, then moved to the
        // main thread, since LiveData.setValue must run there.
        mDisposables.add(MPEnterBroadcastMgr.receiveBroadcast()
                .map { MPEnterBroadcastMgr.buildText(MPChatUserInfo(nickname = it.nickname).also { user -> user.uid = it.uid }) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mTextLiveData.value = it }, RxUtils.errorConsumer(TAG)))
        // A join that finished before binding was never seen, so the request goes out at once.
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val info = channelLinkCore.currentChannelInfo
        // Only when the link core reports In_Channel and has channel info; otherwise the join
        // event sends the request later.
        if (channelLinkCore.channelState == ChannelState.In_Channel && info != null) {
            sendEnter(info)
        }
    }

    fun onEventUnBind() {
        // Unbinding stops both streams; the view model can be bound again later.
        mDisposables.clear()
    }

    private fun sendEnter(info: ChannelInfo) {
        MPEnterBroadcastMgr.send(MPCMBroadcastData(info.topSid, info.subSid))
    }

    override fun onCleared() {
        mDisposables.clear()
    }
}
