// Stand-in for the host app's sign-in: holds the user a test or the example signs in.
package com.yy.mobile.bizmodel.login;

import android.app.Activity;
import android.content.Intent;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs;

import io.reactivex.Single;

public class LoginUtil {
    public static final String ACTION_LOGIN = "com.yy.mobile.LOGIN";
    private static volatile long uid;
    private static volatile String accountName;
    private static volatile String unionToken;

    public static long getUid() {
        return uid;
    }

    public static boolean isLogined() {
        return uid != 0;
    }

    public static String getAccountName() {
        return accountName;
    }

    /** The signed-in user's token; an error when nobody is signed in. */
    public static Single<String> getUnionToken() {
        return Single.defer(() -> isLogined() && unionToken != null ? Single.just(unionToken)
                : Single.<String>error(new IllegalStateException("not logged in")));
    }

    public static void showLoginDialog(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(ACTION_LOGIN));
        }
    }

    /** Host or test: signs a user in and posts the account change. */
    public static void setLogin(long uid, String accountName, String unionToken) {
        LoginUtil.uid = uid;
        LoginUtil.accountName = accountName;
        LoginUtil.unionToken = unionToken;
        RxBus.getDefault().post(new IAuthClient_onLoginAccountChanged_EventArgs());
    }

    public static void logout() {
        setLogin(0, null, null);
    }
}
