/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * PreviewTopComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.preview.PreviewTopComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class PreviewTopComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new PreviewTopComponent(); }
}
