// Stand-in for the host's template maker: resolves configs and components through the registered factories.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComponentMaker {
    private final List<ComponentsFactory> mFactories = new ArrayList<>();

    public void addFactory(ComponentsFactory factory) { mFactories.add(factory); }

    /** The plug-in config mapped from the base config, else the base config. */
    public Class<?> configFor(Class<?> baseConfig) {
        for (ComponentsFactory f : mFactories) if (f.mConfigExtendMap.containsKey(baseConfig)) return f.mConfigExtendMap.get(baseConfig);
        return baseConfig;
    }

    public List<Class<? extends IComponent>> componentsFor(Class<?> baseConfig) {
        for (ComponentsFactory f : mFactories) if (f.mConfigToComponentMap.containsKey(baseConfig)) return f.mConfigToComponentMap.get(baseConfig);
        return Collections.emptyList();
    }

    /** A new component made by its wrapper; null when no factory maps one. */
    public IComponent create(Class<? extends IComponent> cls) {
        for (ComponentsFactory f : mFactories) {
            if (!f.mComponentWrappers.containsKey(cls)) continue;
            try {
                return f.mComponentWrappers.get(cls).getDeclaredConstructor().newInstance().create();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }
}
