/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * PreviewCoverComponent, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.preview.PreviewCoverComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class PreviewCoverComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new PreviewCoverComponent(); }
}
