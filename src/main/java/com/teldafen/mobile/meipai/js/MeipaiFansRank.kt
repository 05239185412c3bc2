package com.teldafen.mobile.meipai.js

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.meipai.BuildConfig
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * JS data methods about the plug-in and the current live. Each answers through the callback.
 */
class MeipaiFansRank {
    companion object {
        private const val TAG = "MeipaiFansRank"
    }

    @JsMethod(module = "data", methodName = "appVersion")
    fun getAppVersion(@Param(type = ParamType.JSON_PARAM) args: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?) {
        callback?.invokeCallback(BuildConfig.VERSION_NAME)
    }

    /** The anchor is whoever holds the top mic. */
    @JsMethod(module = "data", methodName = "getAnchorId")
    fun getAnchorId(@Param(type = ParamType.JSON_PARAM) args: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?) {
        callback?.invokeCallback(ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString())
    }

    /** Answers the act id of the current live, or "" when it can't be had. */
    @JsMethod(module = "data", methodName = "getLiveId")
    fun getLiveId(@Param(type = ParamType.JSON_PARAM) args: String?, @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?) {
        MPVideoInfoMgr.queryCurrentVideoInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callback?.invokeCallback(it.actid)
            }, {
                MLog.error(TAG, "-- getLiveId error", it)
                callback?.invokeCallback("")
            })
    }
}
