// Stand-in for the host's event binder interface (generated <Class>$$EventBinder classes implement it).
package com.yy.android.sniper.api.event;

public interface EventBinder {
    /** Subscribes each @BusEvent method of the target to its bus. */
    void bindEvent(Object target);

    /** Drops every subscription made by bindEvent. */
    void unBindEvent();
}
