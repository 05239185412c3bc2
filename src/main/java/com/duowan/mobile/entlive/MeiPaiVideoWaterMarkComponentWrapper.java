/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeiPaiVideoWaterMarkComponent, never a shared instance.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.video.MeiPaiVideoWaterMarkComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiVideoWaterMarkComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiVideoWaterMarkComponent(); }
}
