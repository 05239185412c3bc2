/*
 * Entry point for the plugin, held as the single enum constant INSTANCE. initialize wires the
 * plugin up in a fixed order: it starts Darts and the service cores, injects and registers the
 * ARouter route map, and registers actions and JS binders. It then installs fallback API
 * implementations, preloads images and sets the default pull-to-refresh header. mainEntry reacts
 * to launch intents by upgrading or downgrading the audience or anchor room class on the matching
 * processor.
 */
package com.teldafen.mobile.meipai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.PluginInitalizer;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.jsannotation.PluginInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction;
import com.teldafen.mobile.meipai.api.YY2MPInfoAction;
import com.teldafen.mobile.meipai.api.YY2MPLoginAction;
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.mpapi.impl.ActionRegister;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPAppSafeModelActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPInfoActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPLoginActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPStartLivePermissionActionImpl;
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorViewingRoom;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom;
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.meipai$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import kotlin.jvm.functions.Function0;

/**
 * 美拍
 */
@PluginInit
@LibEntryPoint(priority = 5)
public enum PluginEntryPoint implements IPluginEntryPoint {
    /**
     * The only instance; as an enum constant it is created once by the class loader and cannot be
     * constructed anywhere else.
     */
    INSTANCE;

    private static final String TAG = "PluginMeiPaiEntryPoint";

    /**
     * Declared without a value and filled by ARouter's inject call in initialize, before
     * addPluginRouteMap reads it.
     */
    @PluginInitalizer
    public IPluginInitalizer mPluginInitalizer;

    /**
     * Order matters here. inject must run before addPluginRouteMap, which passes the injected
     * field. Darts is started first because its initializer is marked non-automatic and is called
     * explicitly at this point.
     */
    @Override
    public void initialize(IPluginManager pluginManager) {
        dartsInitialize();
        ARouter.getInstance().inject(this);
        ARouter.getInstance().addPluginRouteMap(mPluginInitalizer);
        ActionRegister.register();
        JsBinders.INSTANCE.initPlugin(this);

        // Runs after ActionRegister.register, so it only supplies fallbacks for APIs that are
        // still unregistered by then.
        initAction();
        preloadResources();
        setUpRefreshLayout();
    }

    @Override
    public void terminate(IPluginManager pluginManager) {
    }

    /**
     * Dispatches on the intent action. The four recognised strings are exactly those listed in
     * BuildConfig.LAUNCH_MODE; any other non-null action is logged and otherwise ignored.
     */
    @Override
    public void mainEntry(Intent intent, Activity container, ViewGroup viewGroup) {
        String action = intent.getAction();
        MLog.info(TAG, "mainEntry: action = %s", action);

        // A null action is still logged, then the method returns without touching either
        // processor.
        if (action == null) {
            return;
        }

        if ("START_ACTION_MEIPAI_MAIN".equals(action)) {
            ViewingRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAudienceViewingRoom.class);
        } else if ("START_ACTION_MEIPAI_DESTROY".equals(action)) {
            ViewingRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAudienceViewingRoom.class);
        } else if ("START_MEIPAI_ANCHOR_ACTION".equals(action)) {
            // The anchor actions mirror the audience pair, using AnchorRoomProcessor with
            // MeiPaiAnchorViewingRoom.
            AnchorRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAnchorViewingRoom.class);
        } else if ("DESTROY_MEIPAI_ANCHOR_ACTION".equals(action)) {
            AnchorRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAnchorViewingRoom.class);
        }
    }

    @DartsInitialize(automatic = false)
    public void dartsInitialize() {
        // Registers the generated Darts factory proxy with DartsApi; it is the only factory
        // passed.
        DartsApi.init(new DartsFactory[]{
                new meipai$$$DartsFactory$$$proxy()
        });

        //以下为服务事件监听初始化
        ICoreManagerBase.getCore(IMPGiftCore.class);
        // The getCore results are discarded, so these calls are made only for the effect of
        // obtaining the gift and turntable cores. After that, PopularityAndTimesReceiver is
        // initialized.
        ICoreManagerBase.getCore(IMPTurntableCore.class);
        PopularityAndTimesReceiver.INSTANCE.init();
    }

    /**
     * Registers a fallback for each of four API interfaces only when ApiBridge has none yet, so an
     * implementation registered earlier is never replaced. Each fallback is a Function0 that
     * builds a new Test implementation instance whenever it is invoked.
     */
    private void initAction() {
        ApiBridge api = ApiBridge.INSTANCE;

        if (api.getApi(YY2MPLoginAction.class) == null) {
            api.register(YY2MPLoginAction.class, new Function0<YY2MPLoginAction>() {

                @Override
                public YY2MPLoginAction invoke() {
                    return new TestYY2MPLoginActionImpl();
                }
            });
        }
        if (api.getApi(YY2MPAppSafeModelAction.class) == null) {
            api.register(YY2MPAppSafeModelAction.class, new Function0<YY2MPAppSafeModelAction>() {

                @Override
                public YY2MPAppSafeModelAction invoke() {
                    return new TestYY2MPAppSafeModelActionImpl();
                }
            });
        }
        if (api.getApi(YY2MPStartLivePermissionAction.class) == null) {
            api.register(YY2MPStartLivePermissionAction.class, new Function0<YY2MPStartLivePermissionAction>() {

                @Override
                public YY2MPStartLivePermissionAction invoke() {
                    return new TestYY2MPStartLivePermissionActionImpl();
                }
            });
        }
        if (api.getApi(YY2MPInfoAction.class) == null) {
            api.register(YY2MPInfoAction.class, new Function0<YY2MPInfoAction>() {

                @Override
                public YY2MPInfoAction invoke() {
                    return new TestYY2MPInfoActionImpl();
                }
            });
        }
    }

    /**
     * Reads the meipai_preload_resources string array and asks Glide to preload each entry using
     * the application context. An empty array preloads nothing.
     */
    private void preloadResources() {
        Context context = BasicConfig.getInstance().getAppContext();
        String[] preloadResources = context.getResources().getStringArray(R.array.meipai_preload_resources);
        for (String res : preloadResources) {
            Glide.with(context).load(res).preload();
        }
    }

    /**
     * Sets a class-wide default header factory on SmartRefreshLayout; each call of the factory
     * returns a new ClassicsHeader for the given context.
     */
    private void setUpRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
    }
}
