// Stand-in for the host app's core registry: keeps the plug-ins' core factories, one instance per interface.
package com.yy.android.sniper.api.darts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartsApi {
    private static final List<DartsFactory> factories = new ArrayList<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    public static synchronized void init(DartsFactory[] newFactories) {
        factories.addAll(Arrays.asList(newFactories));
    }

    /** The one instance of api, created by the first factory that knows it; null if none does. */
    public static synchronized <T> T getDarts(Class<T> api) {
        Object core = instances.get(api);
        for (int i = 0; core == null && i < factories.size(); i++) {
            core = factories.get(i).create(api);
            if (core != null) {
                instances.put(api, core);
            }
        }
        return api.cast(core);
    }

    /** Tests: drops the created instances (the factories stay). */
    public static synchronized void reset() {
        instances.clear();
    }
}
