/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeiPaiAnchorDurationComponent, never a shared instance.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.function.anchor.MeiPaiAnchorDurationComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiAnchorDurationComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiAnchorDurationComponent(); }
}
