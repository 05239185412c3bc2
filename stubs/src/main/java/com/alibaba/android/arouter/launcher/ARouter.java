// Stand-in for the host's fork of the ARouter router.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.PluginInitalizer;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private final Map<String, Class<?>> mRoutes = new HashMap<>();
    private IPluginInitalizer mPluginInitalizer;

    /**
     * Unlike ARouter, whose getInstance throws until init has run, this stub needs no init.
     */
    public static ARouter getInstance() { return INSTANCE; }
    /** Host/test: the initializer that inject puts into @PluginInitalizer fields. */
    public void setPluginInitalizer(IPluginInitalizer initalizer) { mPluginInitalizer = initalizer; }
    /** Host/test: a host route. */
    public void addRoute(String path, Class<?> target) { mRoutes.put(path, target); }
    public Class<?> getRoute(String path) { return mRoutes.get(path); }
    /**
     * Keeps only the path; ARouter also reads the Uri's query into extras.
     */
    public Postcard build(Uri uri) { return new Postcard(uri.getPath()); }

    public void addPluginRouteMap(IPluginInitalizer initalizer) {
        if (initalizer != null) initalizer.loadInto(mRoutes);
    }

    /**
     * Fills @Autowired fields (of a Kotlin property: its backing field) from a fragment's arguments or an
     * activity's extras, by name, and @PluginInitalizer fields with the host's initializer.
     */
    public void inject(Object target) {
        Bundle args = target instanceof Fragment ? ((Fragment) target).getArguments()
                : target instanceof Activity ? ((Activity) target).getIntent().getExtras() : null;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Object v = f.isAnnotationPresent(PluginInitalizer.class) ? mPluginInitalizer : null;
                Autowired a = f.getAnnotation(Autowired.class);
                String name = a == null ? null : a.name().isEmpty() ? f.getName() : a.name();
                if (name != null && args != null && args.containsKey(name)) v = args.get(name);
                if (v == null) continue;
                try {
                    f.setAccessible(true);
                    f.set(target, v);
                } catch (IllegalAccessException e) {
                    MLog.error(TAG, "inject %s", f.getName(), e);
                }
            }
        }
    }
}
