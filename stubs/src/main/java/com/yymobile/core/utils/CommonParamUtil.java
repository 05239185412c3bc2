// Stand-in for the host app's common HTTP query parameters.
package com.yymobile.core.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.RequestParam;

public class CommonParamUtil {
    /** A new parameter set holding the signed-in uid and the platform. */
    public static RequestParam fillCommonParam() {
        RequestParam param = new RequestParam();
        param.put("uid", String.valueOf(LoginUtil.getUid()));
        param.put("os", "android");
        return param;
    }
}
