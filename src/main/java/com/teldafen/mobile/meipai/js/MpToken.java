/*
 * Answers the JS data.getThirdToken call with the union token from LoginUtil. The token is fetched
 * on an io thread and handed to the callback on the main thread.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MpToken {

    private static final String TAG = "MPTOKEN";

    /**
     * Exposed to JS as data.getThirdToken. The callback gets the union token, or "" on failure.
     */
    @JsMethod(module = "data", methodName = "getThirdToken")
    public void invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        LoginUtil.getUnionToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    if (callback != null) callback.invokeCallback(token);
                }, it -> {
                    // The error is logged and answered with an empty string so the JS caller still
                    // gets a reply. A null callback gets nothing on either path.
                    MLog.error(TAG, "getThirdToken: fail error = " + it);
                    if (callback != null) callback.invokeCallback("");
                });
    }
}
