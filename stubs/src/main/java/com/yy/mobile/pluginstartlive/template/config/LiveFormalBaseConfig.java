// Stand-in for the host's anchor formal live template config.
package com.yy.mobile.pluginstartlive.template.config;

import com.duowan.mobile.basemedia.watchlive.template.container.config.TemplateConfig;

public class LiveFormalBaseConfig extends TemplateConfig {
}
