// Stand-in for the host's interface of classes that bind their bus events themselves.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
