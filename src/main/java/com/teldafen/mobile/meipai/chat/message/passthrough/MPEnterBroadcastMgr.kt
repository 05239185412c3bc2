/*
 * Sends and receives the broadcast that announces entering a channel. init stores device and app
 * identifiers in fields. buildRequest looks up the logged-in user's nickname and passes the
 * callback a request that combines the nickname with those fields. receiveBroadcast listens for
 * responses and emits the entries of each response's list one by one. Until init runs, the
 * identifier fields stay empty strings.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import android.annotation.SuppressLint
import android.content.Context

import com.teldafen.mobile.meipai.chat.codec.MPCMTextCreator
import com.teldafen.mobile.meipai.chat.codec.buildEnterChannel
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastReq
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.AppMetaDataUtil
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.VersionUtil
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable

object MPEnterBroadcastMgr : MPCMBaseBroadcastMgr<MPEnterBroadcastReqData>() {

    private var mac: String? = ""
    private var imei: String? = ""
    private var source: String? = ""
    private var version: String? = ""

    /**
     * Returns this so that the call can be chained.
     */
    fun init(context: Context): MPEnterBroadcastMgr {
        mac = TelephonyUtils.getMac(context)
        imei = TelephonyUtils.getImei(context)
        source = AppMetaDataUtil.getChannelID(context)
        version = VersionUtil.getLocalVer(context).versionNameWithoutSnapshot
        return this
    }

    @SuppressLint("CheckResult")
    override fun buildRequest(
        data: MPCMBroadcastData,
        callback: (request: MPCMBroadcastReq<MPEnterBroadcastReqData>) -> Unit
    ) {
        // An error in the nickname lookup becomes an empty nickname, so the callback is still
        // invoked.
        ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java)
            .requestChatUserInfo(LoginUtil.getUid())
            .map { userInfo -> userInfo.nickname ?: "" }
            .onErrorReturn { "" }
            .subscribe { nickname ->
                // the request carries the device info gathered in init()
                callback(
                    MPCMBroadcastReq(
                        data,
                        MPEnterBroadcastReqData(nickname, mac, imei, source, version)
                    )
                )
            }
    }

    fun receiveBroadcast(): Flowable<MPEnterBroadcastRspData> {
        // A registration error is replaced by one default EnterBroadcastRsp instead of ending the
        // stream with an error. Each response's list is then flattened into single items.
        return getEntCore().registerBroadcast(buildResponse())
            .onErrorReturnItem(EnterBroadcastRsp())
            .flatMap { Flowable.fromIterable(it.list) }
    }

    override fun buildResponse(): Class<EnterBroadcastRsp> = EnterBroadcastRsp::class.java

    /**
     * The message text shown for this broadcast comes from the shared buildEnterChannel builder.
     */
    override fun MPCMTextCreator.buildMPCMText(): MPCMText = buildEnterChannel()

}
