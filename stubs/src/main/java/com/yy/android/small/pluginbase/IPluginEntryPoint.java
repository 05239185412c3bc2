// Stand-in for the host app's plug-in entry point interface.
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public interface IPluginEntryPoint {
    void initialize(IPluginManager pluginManager);

    void terminate(IPluginManager pluginManager);

    void mainEntry(Intent intent, Activity container, ViewGroup viewGroup);
}
