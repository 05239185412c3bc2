/*
 * Factory the watch-live template calls for this module; every create() call returns a new
 * GiftAnimationModule, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.gift.GiftAnimationModule;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class GiftAnimationModuleWrapper implements IComponentWrapper {
    public IComponent create() { return new GiftAnimationModule(); }
}
