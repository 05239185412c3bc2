// Stand-in for the host app's core factory base (one generated factory per plug-in).
package com.yy.android.sniper.api.darts;

public abstract class DartsFactory {
    /** A new implementation of api if this factory registers one, else null. */
    public abstract Object create(Class<?> api);
}
