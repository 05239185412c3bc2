/*
 * Exposes a JS-callable "data.getThirdUid" method that looks up a second user id for the logged-in
 * account and hands it back to the page as a string. The lookup from MeiPaiUserInfoCore runs on an
 * IO thread, and the result is delivered on the Android main thread. The callback receives "0"
 * whenever the response is null or the request fails.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore;
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MpUid {

    private static final String TAG = "MPUID";

    @JsMethod(module = "data", methodName = "getThirdUid")
    public void invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {

        // The current login uid is the key passed to requestMPUid.
        long yyuid = LoginUtil.getUid();
        MLog.info(TAG, "getMPUID: ");
        MeiPaiUserInfoCore.INSTANCE.requestMPUid(yyuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MPChatUserInfo>() {
                    @Override
                    public void accept(MPChatUserInfo it) throws Exception {
                        MLog.error(TAG, "getMPUID: finish:" + it);
                        // "0" is the fallback reply when the response object is null.
                        String mpuid = "0";
                        if (it != null) {
                            mpuid = String.valueOf(it.getMpuid());
                        }
                        if (callback != null) callback.invokeCallback(mpuid);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable it) throws Exception {
                        MLog.error(TAG, "getMPUID: but fail error = " + it);
                        // A failed request still answers the page, with the same "0" used for a
                        // null result.
                        if (callback != null) callback.invokeCallback("0");
                    }
                });


    }


}
