// Stand-in for the host app's JS module binder interface (one generated binder per module).
package com.yy.mobile.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

public interface JsBinder {
    void inject();

    String invoke(String method, String arguments, IApiModule.IJSCallback callback, JsApiParam param);

    void release();

    boolean contains(String method);
}
