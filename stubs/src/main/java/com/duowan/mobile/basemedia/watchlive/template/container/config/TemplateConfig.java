// Stand-in for the host's template config base (config classes key the template maps).
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import android.os.Bundle;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public class TemplateConfig {
    /** The arguments the component gets when this config builds it (a plug-in config overrides this); null for none. */
    public Bundle argumentsFor(Class<? extends IComponent> cls) { return null; }
}
