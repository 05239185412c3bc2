/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeipaiAfterClearComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.touch.MeipaiAfterClearComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeipaiAfterClearComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeipaiAfterClearComponent(); }
}
