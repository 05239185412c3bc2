/*
 * Serves three JS data calls, each answering with a string through its callback and skipping the
 * reply when the callback is null. appVersion gives the build's version name. getAnchorId gives
 * the channel's current top-mic id. getLiveId gives the act id of the current video info, fetched
 * on an io thread and answered on the main thread.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.BuildConfig;
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * JS data methods about the plug-in and the current live. Each answers through the callback.
 */
public class MeipaiFansRank {

    private static final String TAG = "MeipaiFansRank";

    /**
     * args is not read; it is there only to fill the JSON_PARAM slot of the signature.
     */
    @JsMethod(module = "data", methodName = "appVersion")
    public void getAppVersion(@Param(type = ParamType.JSON_PARAM) String args,
                              @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (callback != null) callback.invokeCallback(BuildConfig.VERSION_NAME);
    }

    /** The anchor is whoever holds the top mic. */
    @JsMethod(module = "data", methodName = "getAnchorId")
    public void getAnchorId(@Param(type = ParamType.JSON_PARAM) String args,
                            @Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        if (callback != null) {
            // String.valueOf turns the long id into decimal text; for example, 12345 becomes
            // "12345".
            callback.invokeCallback(String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
        }
    }

    /** Answers the act id of the current live, or "" when it can't be had. */
    @JsMethod(module = "data", methodName = "getLiveId")
    public void getLiveId(@Param(type = ParamType.JSON_PARAM) String args,
                          @Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        MPVideoInfoMgr.INSTANCE.queryCurrentVideoInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    if (callback != null) callback.invokeCallback(it.actid);
                }, it -> {
                    // A failed query still answers, with an empty string, so the JS side is not
                    // left waiting.
                    MLog.error(TAG, "getLiveId: fail error = " + it);
                    if (callback != null) callback.invokeCallback("");
                });
    }
}
