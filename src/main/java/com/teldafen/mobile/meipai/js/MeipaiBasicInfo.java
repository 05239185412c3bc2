/*
 * Answers the JS data.getUserInfo call with a JSON object holding the signed-in uid and its
 * nickname. With uid 0 it answers at once. Otherwise it fetches chat user info on an io thread and
 * answers on the main thread. Every path, failure included, ends in answer.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MeipaiBasicInfo {

    private static final String TAG = "MeipaiBasicInfo";

    /**
     * Exposed to JS as data.getUserInfo. The callback gets {"uid":..,"nickname":..} of the signed-in
     * user; the nickname is "" when nobody is signed in or the user info can't be had.
     */
    @JsMethod(module = "data", methodName = "getUserInfo")
    public void getUserInfo(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        final long uid = LoginUtil.getUid();
        if (uid == 0) {
            answer(callback, uid, "");
            return;
        }
        MeiPaiUserInfoCore.INSTANCE.requestChatUserInfo(uid, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> answer(callback, uid, it.getNickname()), it -> {
                    MLog.error(TAG, "getUserInfo: fail error = " + it);
                    answer(callback, uid, "");
                });
    }

    /**
     * Builds the JSON text; for example, uid 42 with a null nickname gives
     * {"uid":42,"nickname":""}. A null callback drops the reply, and a JSON error is only logged.
     */
    private void answer(IApiModule.IJSCallback callback, long uid, String nickname) {
        try {
            String json = new JSONObject().put("uid", uid).put("nickname", nickname == null ? "" : nickname).toString();
            if (callback != null) callback.invokeCallback(json);
        } catch (JSONException e) {
            MLog.error(TAG, "getUserInfo", e);
        }
    }
}
