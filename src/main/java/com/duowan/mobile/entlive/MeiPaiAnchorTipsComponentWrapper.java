/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeiPaiAnchorTipsComponent, never a shared instance.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorTipsComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiAnchorTipsComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiAnchorTipsComponent(); }
}
