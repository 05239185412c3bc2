// Stand-in for the host's template components factory base.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A plug-in fills the three maps in initClzMap; the template maker reads them. */
public abstract class ComponentsFactory {
    protected final Map<Class<? extends IComponent>, Class<? extends IComponentWrapper>> mComponentWrappers = new HashMap<>();
    protected final Map<Class<?>, List<Class<? extends IComponent>>> mConfigToComponentMap = new HashMap<>();
    protected final Map<Class<?>, Class<?>> mConfigExtendMap = new HashMap<>();

    public ComponentsFactory() { initClzMap(); }

    public abstract void initClzMap();
}
