/*
 * Factory the watch-live template calls for this module; every create() call returns a new
 * GiftAnimationTopModule, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.gift.GiftAnimationTopModule;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class GiftAnimationTopModuleWrapper implements IComponentWrapper {
    public IComponent create() { return new GiftAnimationTopModule(); }
}
