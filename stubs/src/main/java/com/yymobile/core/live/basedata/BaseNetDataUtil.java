// Stand-in for the host app's shared Gson of HTTP answers.
package com.yymobile.core.live.basedata;

import com.google.gson.Gson;

public class BaseNetDataUtil {
    private static final Gson GSON = new Gson();

    public static Gson getMGson() {
        return GSON;
    }
}
