// Stand-in for the host app's "plugin_pluginunionlive" event bus.
package com.yy.mobile.plugin.pluginunionlive;

import com.yy.mobile.RxBus;

public class PluginBus extends RxBus {
    private static final PluginBus INSTANCE = new PluginBus();

    public static PluginBus get() {
        return INSTANCE;
    }
}
