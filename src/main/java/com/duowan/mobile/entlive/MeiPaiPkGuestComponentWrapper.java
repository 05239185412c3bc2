/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeiPaiPkGuestComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkGuestComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiPkGuestComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiPkGuestComponent(); }
}
