/*
 * Factory the watch-live template calls for the banner; every create() call returns a new
 * MeiPaiBannerInfoComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.banner.MeiPaiBannerInfoComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiBannerInfoComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiBannerInfoComponent(); }
}
