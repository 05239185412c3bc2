/*
 * Base for pass-through room broadcasts. A subclass supplies the request, the response class and
 * the line it renders; send feeds whatever buildRequest's callback delivers into sendAsSingle, and
 * buildText runs the subclass's buildMPCMText on a creator whose sender is the given user.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import android.annotation.SuppressLint

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.IEntCore

/**
 * A room broadcast passed through the server: send builds a request for the room and sends it; the server
 * answers and pushes buildResponse() to the room, and each pushed item becomes a chat line by buildMPCMText.
 */
abstract class MPCMBaseBroadcastMgr<REQ> {
    companion object {
        private const val TAG = "MPCMBaseBroadcastMgr"
    }

    /**
     * The request arrives through a callback, so a subclass may deliver it later or not at all;
     * send sends only when it arrives.
     */
    abstract fun buildRequest(data: MPCMBroadcastData, callback: (request: MPCMBroadcastReq<REQ>) -> Unit)

    abstract fun buildResponse(): Class<*>

    abstract fun MPCMTextCreator.buildMPCMText(): MPCMText

    fun getEntCore(): IEntCore = ICoreManagerBase.getEntCore()

    @SuppressLint("CheckResult")
    fun send(data: MPCMBroadcastData) {
        buildRequest(data) { request ->
            getEntCore().sendAsSingle(buildResponse(), request)
                .subscribe({ MLog.info(TAG, "send $data done") }, RxUtils.errorConsumer(TAG))
        }
    }

    /** The chat line of this broadcast for sender. */
    fun buildText(sender: MPChatUserInfo): MPCMText = MPCMTextFactory.create(sender) { it.buildMPCMText() }
}
