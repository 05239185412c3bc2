/*
 * Registers the component layout for this module's live-room templates in three inherited tables.
 * It pairs each component class with a wrapper class, lists the components that belong to each of
 * five base configs, and links each of those configs to one plugin config class. initClzMap fills
 * all three in one pass, so none of the entries exist until it has run. The LiveFormalBaseConfig
 * and MeiPaiBaseConfig lists share ten components and each adds four of its own. The preview, over
 * and end configs hold only one or two components.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatComponent;
import com.teldafen.mobile.meipai.chat.ui.MeiPaiChatEmotionComponent;
import com.teldafen.mobile.meipai.danmaku.BarrageComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorDurationComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorInteractiveComponent;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorTipsComponent;
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent;
import com.teldafen.mobile.meipai.gift.GiftAnimationModule;
import com.teldafen.mobile.meipai.gift.GiftAnimationTopModule;
import com.teldafen.mobile.meipai.liveover.LiveOverComponent;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkGuestComponent;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkHostComponent;
import com.teldafen.mobile.meipai.preview.PreviewCoverComponent;
import com.teldafen.mobile.meipai.preview.PreviewTopComponent;
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorEndPluginConfig;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorFormalPluginConfig;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorPreviewPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndPluginConfig;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudiencePluginConfig;
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent;
import com.teldafen.mobile.meipai.touch.MeipaiAfterClearComponent;
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent;
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent;
import com.teldafen.mobile.meipai.webact.MPWebActivityModule;
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig;
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.ArrayList;

/**
 * A final subclass whose only work is filling the factory's inherited tables; it declares no
 * fields of its own.
 */
public final class ComponentsFactoryIpml_meipai extends ComponentsFactory{

	/**
	 * Fills the tables in a fixed sequence: wrapper pairs, then per-config component lists, then
	 * config-to-plugin links. Each list is a new local ArrayList handed over with put, and this
	 * method keeps no reference to it afterwards.
	 */
	@Override
	public final void initClzMap() {


		// Twenty-one component-to-wrapper pairs. Every class that appears in a config list below
		// has an entry here, and every entry here is used by at least one list, so keep the two in
		// step when adding a component.
		mComponentWrappers.put(MPWebActivityModule.class, MPWebActivityModuleWrapper.class);
		mComponentWrappers.put(MeiPaiAnchorInteractiveComponent.class, MeiPaiAnchorInteractiveComponentWrapper.class);
		mComponentWrappers.put(MeipaiAfterClearComponent.class, MeipaiAfterClearComponentWrapper.class);
		mComponentWrappers.put(MeiPaiBannerInfoComponent.class, MeiPaiBannerInfoComponentWrapper.class);
		mComponentWrappers.put(MeiPaiChatComponent.class, MeiPaiChatComponentWrapper.class);
		mComponentWrappers.put(MeiPaiVideoWaterMarkComponent.class, MeiPaiVideoWaterMarkComponentWrapper.class);
		mComponentWrappers.put(GiftAnimationModule.class, GiftAnimationModuleWrapper.class);
		mComponentWrappers.put(MeiPaiExtensibleVacancyComponent.class, MeiPaiExtensibleVacancyComponentWrapper.class);
		mComponentWrappers.put(MeiPaiChatEmotionComponent.class, MeiPaiChatEmotionComponentWrapper.class);
		mComponentWrappers.put(GiftAnimationTopModule.class, GiftAnimationTopModuleWrapper.class);
		mComponentWrappers.put(MeiPaiProgramInfoComponent.class, MeiPaiProgramInfoComponentWrapper.class);
		mComponentWrappers.put(MeiPaiAnchorDurationComponent.class, MeiPaiAnchorDurationComponentWrapper.class);
		mComponentWrappers.put(BarrageComponent.class, BarrageComponentWrapper.class);
		mComponentWrappers.put(MeiPaiPkHostComponent.class, MeiPaiPkHostComponentWrapper.class);
		mComponentWrappers.put(MeiPaiAnchorTipsComponent.class, MeiPaiAnchorTipsComponentWrapper.class);
		mComponentWrappers.put(MeiPaiTouchComponent.class, MeiPaiTouchComponentWrapper.class);
		mComponentWrappers.put(PreviewCoverComponent.class, PreviewCoverComponentWrapper.class);
		mComponentWrappers.put(LiveOverComponent.class, LiveOverComponentWrapper.class);
		mComponentWrappers.put(PreviewTopComponent.class, PreviewTopComponentWrapper.class);
		mComponentWrappers.put(MeiPaiInteractiveComponent.class, MeiPaiInteractiveComponentWrapper.class);
		mComponentWrappers.put(MeiPaiPkGuestComponent.class, MeiPaiPkGuestComponentWrapper.class);

		//正式
        ArrayList<Class<? extends IComponent>> liveFormalBaseComponent = new ArrayList<>();
		// Components for LiveFormalBaseConfig. The ArrayList keeps insertion order, so moving a
		// line changes where that class sits in the list handed to the factory. Ten of these
		// fourteen classes also appear in the MeiPaiBaseConfig list.
		liveFormalBaseComponent.add(MeiPaiVideoWaterMarkComponent.class);             //水印组件
		liveFormalBaseComponent.add(MeiPaiProgramInfoComponent.class);                //顶部信息组件
		// MeiPaiPkHostComponent, MeiPaiAnchorInteractiveComponent, MeiPaiAnchorTipsComponent and
		// MeiPaiAnchorDurationComponent are the four classes that appear only in this list.
		liveFormalBaseComponent.add(MeiPaiPkHostComponent.class);                     //Pk开播组件
		liveFormalBaseComponent.add(MeiPaiAnchorInteractiveComponent.class);          //主播其他按钮
		liveFormalBaseComponent.add(MeiPaiExtensibleVacancyComponent.class);          //中间空白区域
		liveFormalBaseComponent.add(GiftAnimationModule.class);                       //主播动效
		liveFormalBaseComponent.add(GiftAnimationTopModule.class);                    //顶部动画层
        liveFormalBaseComponent.add(MeiPaiChatEmotionComponent.class);                //聊天动态组件
		liveFormalBaseComponent.add(BarrageComponent.class);                          //弹幕组件
        liveFormalBaseComponent.add(MeiPaiChatComponent.class);                       //全屏模式聊天栏组件
        liveFormalBaseComponent.add(MeiPaiAnchorTipsComponent.class);                //顶部tips动画
        liveFormalBaseComponent.add(MeiPaiAnchorDurationComponent.class);             //顶部时长信息
		liveFormalBaseComponent.add(MPWebActivityModule.class);
		liveFormalBaseComponent.add(MeiPaiBannerInfoComponent.class);                 //图文混排
        // Registers the list under LiveFormalBaseConfig, which is linked to
        // MeiPaiAnchorFormalPluginConfig further down.
        mConfigToComponentMap.put(LiveFormalBaseConfig.class, liveFormalBaseComponent);

        // MeiPaiOverBaseConfig and LiveEndBaseConfig each get their own one-element list holding
        // the same LiveOverComponent class. The two configs therefore differ only in the plugin
        // config they are linked to.
        ArrayList<Class<? extends IComponent>> meiPaiOverBaseComponent = new ArrayList<>();
        meiPaiOverBaseComponent.add(LiveOverComponent.class);                         //结束页
		mConfigToComponentMap.put(MeiPaiOverBaseConfig.class, meiPaiOverBaseComponent);

        // The preview config gets only the cover and the top close/back component; none of the
        // live-room components listed above are included for it.
        ArrayList<Class<? extends IComponent>> livePreviewBaseComponent = new ArrayList<>();
        livePreviewBaseComponent.add(PreviewCoverComponent.class);                    //预览模式封面图组件
        livePreviewBaseComponent.add(PreviewTopComponent.class);                      //预览模式关闭返回按钮
		mConfigToComponentMap.put(LivePreviewBaseConfig.class, livePreviewBaseComponent);

		ArrayList<Class<? extends IComponent>> liveEndBaseComponent = new ArrayList<>();
		liveEndBaseComponent.add(LiveOverComponent.class);                         //主播结束页
		mConfigToComponentMap.put(LiveEndBaseConfig.class, liveEndBaseComponent);

		//观众的MeiPaiBaseConfig 配置组件
		ArrayList<Class<? extends IComponent>> meiPaiBaseComponnet = new ArrayList<>();
		// Components for MeiPaiBaseConfig, fourteen in all. MeiPaiTouchComponent,
		// MeiPaiInteractiveComponent, MeiPaiPkGuestComponent and MeipaiAfterClearComponent appear
		// only here, in place of the four classes found only in the LiveFormalBaseConfig list.
		meiPaiBaseComponnet.add(MeiPaiVideoWaterMarkComponent.class);             //水印组件
		meiPaiBaseComponnet.add(MeiPaiTouchComponent.class);                       //中间点击层
		meiPaiBaseComponnet.add(MeiPaiChatEmotionComponent.class);                //聊天动态组件
		meiPaiBaseComponnet.add(BarrageComponent.class);                          //弹幕组件
		meiPaiBaseComponnet.add(MeiPaiChatComponent.class);                       //全屏模式聊天栏组件
		meiPaiBaseComponnet.add(MeiPaiInteractiveComponent.class);                //全屏模式下互动栏
		meiPaiBaseComponnet.add(MeiPaiProgramInfoComponent.class);                //顶部信息组件
		meiPaiBaseComponnet.add(MeiPaiPkGuestComponent.class);                    //用于pk
		meiPaiBaseComponnet.add(GiftAnimationModule.class);                       //主播动效
		meiPaiBaseComponnet.add(GiftAnimationTopModule.class);                    //顶部动画层
		meiPaiBaseComponnet.add(MeiPaiExtensibleVacancyComponent.class);          //中间空白区域
		meiPaiBaseComponnet.add(MeipaiAfterClearComponent.class);                 //点清屏后显示
		meiPaiBaseComponnet.add(MPWebActivityModule.class);
		meiPaiBaseComponnet.add(MeiPaiBannerInfoComponent.class);                 //图文混排
		mConfigToComponentMap.put(MeiPaiBaseConfig.class, meiPaiBaseComponnet);

		//配置组件和插件关联关系
		mConfigExtendMap.put(LiveFormalBaseConfig.class, MeiPaiAnchorFormalPluginConfig.class);
		// Each of the five configs keyed in mConfigToComponentMap is linked to exactly one plugin
		// config class here. A config added above without a matching line here has no entry in
		// this table.
		mConfigExtendMap.put(MeiPaiBaseConfig.class, MeiPaiAudiencePluginConfig.class);
		mConfigExtendMap.put(LivePreviewBaseConfig.class, MeiPaiAnchorPreviewPluginConfig.class);
		mConfigExtendMap.put(MeiPaiOverBaseConfig.class, MeiPaiAudienceEndPluginConfig.class);
		mConfigExtendMap.put(LiveEndBaseConfig.class, MeiPaiAnchorEndPluginConfig.class);

	}

}
