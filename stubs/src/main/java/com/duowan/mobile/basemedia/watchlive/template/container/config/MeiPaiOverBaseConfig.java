// Stand-in for the host's audience live-over page template config.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

public class MeiPaiOverBaseConfig extends TemplateConfig {
}
