// Stand-in for the host's template component wrapper (generated <Component>Wrapper classes implement it).
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public interface IComponentWrapper {
    IComponent create();
}
