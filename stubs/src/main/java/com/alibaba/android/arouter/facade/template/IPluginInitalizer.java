// Stand-in for the router fork's plug-in route initializer.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IPluginInitalizer {
    /** Puts the plug-in's routes (path to target class) into the router's map. */
    void loadInto(Map<String, Class<?>> routes);
}
