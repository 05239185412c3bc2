// Stand-in for the host app's HTTP client: a plain GET over HttpURLConnection.
package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager instance() {
        return INSTANCE;
    }

    /** GETs url with param as its query off the main thread; the callbacks run on the main looper. */
    public void submitStringQueryRequest(String url, RequestParam param, ResponseListener<String> listener,
                                         ResponseErrorListener errorListener) {
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                String body = get(url, param);
                main.post(() -> listener.onResponse(body));
            } catch (IOException e) {
                RequestError error = new RequestError("GET " + url + " failed: " + e, e);
                main.post(() -> errorListener.onErrorResponse(error));
            }
        }).start();
    }

    private static String get(String url, RequestParam param) throws IOException {
        StringBuilder query = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : param.getParams().entrySet()) {
            query.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            sep = '&';
        }
        try (InputStream in = new URL(query.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
