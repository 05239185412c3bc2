/*
 * Gives reactive access to Meipai program data: the current anchor's basic user info, three server
 * broadcasts (popularity, anchor task and audience list) and an HTTP audience-list request.
 * requestAudienceList reads the anchor id right away, then wraps an AudienceListSubscriber in
 * Single.create. That subscriber sends a GET when the Single is subscribed, passes the body
 * through parse on success, and emits a RuntimeException on error. A lazily created companion
 * instance gives callers one shared repository, and its endpoint URL is fixed when that instance
 * is built.
 */
package com.teldafen.mobile.meipai.program.repository

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.program.entity.AudienceEntity
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.mobile.util.log.MLog
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.live.basedata.BaseNetData
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.ParameterizedTypeImpl

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.lang.reflect.Type

import protocol.server.nano.MeipaiAudienceList

class MeipaiProgramInfoRepository {

    /**
     *  获取主播信息
     */
    fun requestAnchorInfo(): Single<MPBasicUserInfo> {
        // The anchor is whoever holds the top mic in the current channel, read at call time, so
        // the request follows the channel the caller is in now.
        val anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        MLog.info(TAG, "-- requestAnchorInfo anchorId = $anchorId")
        return ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java).requestMPBasicUserInfo(anchorId)
    }

    /**
     * 注册 人气值 广播，监听人气值 数值变化
     */
    fun registerPopularityBroadcast(): Flowable<MeiPaiPopularity.PopularityBroadcast> {
        // The message class passed in picks which broadcast type the returned Flowable carries;
        // the caller owns subscribing and disposing.
        return ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiPopularity.PopularityBroadcast::class.java)
    }

    /**
     * 注册 主播等级 广播，监听主播等级 数值变化
     */
    fun registerAnchorLevelBroadcast(): Flowable<MeiPaiAnchorTask.TaskBroadcast> {
        return ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiAnchorTask.TaskBroadcast::class.java)
    }

    /**
     * 注册 观众列表广播
     */
    fun registerAudienceListBroadcast(): Flowable<MeipaiAudienceList.NotiyRoomUserList> {
        return ICoreManagerBase.getEntCore().registerBroadcast(MeipaiAudienceList.NotiyRoomUserList::class.java)
    }

    /**
     * 请求 当前观众列表
     *
     * @return 观众列表数据
     */
    fun <T : MPAudience> requestAudienceList(sid: Long, ssid: Long, actId: String, selftUid: Long): Single<ArrayList<T>> {
        // The anchor id is captured here, not at subscription, while Single.create defers the HTTP
        // call until subscription, and each subscription sends a fresh request.
        val anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        MLog.info(TAG, "-- requestAudienceList sid = $sid, ssid = $ssid, actId = $actId, selfuid = $selftUid, anchorId = $anchorId")
        return Single.create(AudienceListSubscriber(this, sid, ssid, actId, selftUid, anchorId))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : MPAudience> parse(rsp: String): ArrayList<T>? {
        val gson = BaseNetDataUtil.getMGson()
        // T is erased at runtime, so this token cannot tell Gson the element class; data comes
        // back untyped and is re-parsed below.
        val type = object : TypeToken<BaseNetData<T>>() {}.type
        val netData = gson.fromJson<BaseNetData<*>>(rsp, type)
        val listData = netData.data as List<*>?
        return if (listData != null) {
            // The element type is fixed to AudienceEntity whatever T is, and Gson builds an
            // ArrayList for a List type, so the result is cast unchecked to ArrayList<T>.
            val newType = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(AudienceEntity::class.java))
            gson.fromJson<ArrayList<T>>(gson.toJson(listData), newType)
        } else {
            MLog.error(TAG, "No data found by audience list request")
            // Null means the envelope had no data field.
            null
        }
    }

    /**
     * Turns the callback-style HTTP request into a Single; it keeps the query values captured when
     * the request was created.
     */
    private class AudienceListSubscriber<T> constructor(private val instance: MeipaiProgramInfoRepository, private val sId: Long, private val ssId: Long, private val actId: String, private val selfUid: Long, private val anchorId: Long) : SingleOnSubscribe<ArrayList<T>> where T : MPAudience {

        companion object {
            private const val TAG = "AudienceListSubscriber"
        }

        override fun subscribe(emit: SingleEmitter<ArrayList<T>>) {
            HttpUtils.Request.create()
                    .url(instance.AUDENICE_REQUST_URL)
                    .params {
                        sid = sId.toString()
                        ssid = ssId.toString()
                        actid = actId
                        selfuid = selfUid.toString()
                        // uid carries the anchor id, while selfuid carries the caller's id.
                        uid = anchorId.toString()
                    }
                    .success { response ->
                        MLog.info(TAG, "requestAudienceList success. rsp = $response")
                        emit.onSuccess(instance.parse<T>(rsp = response)!!)
                    }
                    .error { _: Int, msg: String ->
                        MLog.error(TAG, "requestAudienceList failed. error = $msg")
                        // The HTTP error code is dropped and the message is only logged; the
                        // emitted exception names just the channel ssid and the URL.
                        emit.onError(RuntimeException("channel = $ssId httpget " + instance.AUDENICE_REQUST_URL + " exception"))
                    }
                    .build()
                    .get()

        }
    }

    /**
     * Evaluated once per repository object, so a later environment change does not move the shared
     * instance to another host.
     */
    internal val AUDENICE_REQUST_URL = if (EnvUriSetting.getUriSetting() === EnvUriSetting.Test) "http://test-live-video.example/liveRoom/audienceList" else "http://live-video.example/liveRoom/audienceList"

    companion object {
        const val TAG = "MeipaiProgramInfoRepository"

        @Volatile
        private var mInstance: MeipaiProgramInfoRepository? = null

        val instance: MeipaiProgramInfoRepository
            get() = mInstance ?: synchronized(this) {
                mInstance ?: MeipaiProgramInfoRepository().also { mInstance = it }
            }
    }
}
