// Stand-in for the host's live-room template root: builds a config's components into the host activity.
package com.duowan.mobile.basemedia.watchlive.template;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.TemplateConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentMaker;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class TemplateRoot {
    private static final String TAG = "TemplateRoot";
    private final DLViewingRoom mRoom;
    private final ComponentMaker mMaker = new ComponentMaker();
    private final List<IComponent> mComponents = new ArrayList<>();
    private final List<IComponent> mBuilt = new ArrayList<>();

    public TemplateRoot(DLViewingRoom room) { mRoom = room; }
    public ComponentMaker getMaker() { return mMaker; }

    /**
     * Replaces the last build's components with the base config's: each made by its wrapper, given the
     * arguments of the plug-in config mapped from the base config, injected by the router and added.
     * Then the room's onAllUIComponentDone runs.
     */
    public void build(Class<?> baseConfig) {
        for (IComponent c : mBuilt) remove(c);
        mBuilt.clear();
        TemplateConfig config;
        try {
            config = (TemplateConfig) mMaker.configFor(baseConfig).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Class<? extends IComponent> cls : mMaker.componentsFor(baseConfig)) {
            IComponent c = mMaker.create(cls);
            if (c == null) {
                MLog.warn(TAG, "no wrapper for %s", cls.getName());
                continue;
            }
            if (c instanceof Fragment) ((Fragment) c).setArguments(config.argumentsFor(cls));
            ARouter.getInstance().inject(c);
            add(c);
            mBuilt.add(c);
        }
        MLog.info(TAG, "built %s: %d components", config.getClass().getName(), mBuilt.size());
        mRoom.onAllUIComponentDone();
    }

    /** The scene key "MeiPaiLiveOver" builds MeiPaiOverBaseConfig; another key is only logged. */
    public void applyScene(Scene scene, String key) {
        MLog.info(TAG, "applyScene %s %s", scene, key);
        if ("MeiPaiLiveOver".equals(key)) build(MeiPaiOverBaseConfig.class);
    }

    /** A Fragment is added to the content view of the room's activity. */
    public void add(IComponent c) {
        mComponents.add(c);
        if (c instanceof Fragment) ((FragmentActivity) mRoom.getActivity()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, (Fragment) c).commitNowAllowingStateLoss();
    }

    /** The first component that is a cls, else null. */
    public <T> T findComponent(Class<T> cls) {
        for (IComponent c : mComponents) if (cls.isInstance(c)) return cls.cast(c);
        return null;
    }

    public void destroy() {
        for (IComponent c : new ArrayList<>(mComponents)) remove(c);
        mBuilt.clear();
    }

    private void remove(IComponent c) {
        mComponents.remove(c);
        if (c instanceof Fragment && ((Fragment) c).isAdded()) {
            Fragment f = (Fragment) c;
            f.getFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
        }
    }
}
