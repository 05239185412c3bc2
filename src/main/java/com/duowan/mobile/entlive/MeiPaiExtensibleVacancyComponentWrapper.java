/*
 * Factory the watch-live template calls for this component; every create() call returns a new
 * MeiPaiExtensibleVacancyComponent, never a shared instance between calls.
 */
package com.duowan.mobile.entlive;

import com.duowan.mobile.basemedia.watchlive.template.generate.IComponentWrapper;
import com.teldafen.mobile.meipai.vacancy.ui.MeiPaiExtensibleVacancyComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class MeiPaiExtensibleVacancyComponentWrapper implements IComponentWrapper {
    public IComponent create() { return new MeiPaiExtensibleVacancyComponent(); }
}
