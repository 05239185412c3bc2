/*
 * Factory the watch-live template calls for this module; every create() call returns a new
 * MPWebActivityModule, never a shared one.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.webact.MPWebActivityModule;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MPWebActivityModuleWrapper implements IComponentWrapper {
    public IComponent create() { return new MPWebActivityModule(); }
}
