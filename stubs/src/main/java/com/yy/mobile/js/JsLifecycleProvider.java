// Stand-in for the host app's JS handler lifecycle interface.
package com.yy.mobile.js;

public interface JsLifecycleProvider {
    void release();
}
