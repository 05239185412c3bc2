/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeiPaiTouchComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiTouchComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiTouchComponent(); }
}
