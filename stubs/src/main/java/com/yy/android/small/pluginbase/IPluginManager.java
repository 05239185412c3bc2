// Stand-in for the host app's plug-in manager handed to entry points.
package com.yy.android.small.pluginbase;

public interface IPluginManager {
}
