// Stand-in for the host's audience room template config.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

public class MeiPaiBaseConfig extends TemplateConfig {
}
