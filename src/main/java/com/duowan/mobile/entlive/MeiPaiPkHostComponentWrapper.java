/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeiPaiPkHostComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkHostComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiPkHostComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiPkHostComponent(); }
}
