/*
 * Factory the watch-live template calls for the danmaku layer; every create() call returns a fresh
 * BarrageComponent.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.danmaku.BarrageComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class BarrageComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new BarrageComponent(); }
}
