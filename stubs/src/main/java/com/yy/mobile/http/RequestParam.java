// Stand-in for the host app's HTTP query parameters.
package com.yy.mobile.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParam {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
