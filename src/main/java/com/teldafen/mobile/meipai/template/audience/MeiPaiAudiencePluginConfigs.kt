package com.teldafen.mobile.meipai.template.audience

import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig

/** Plug-in config of the audience live-room template (components keep their audience defaults). */
class MeiPaiAudiencePluginConfig : MeiPaiBaseConfig()

/** Plug-in config of the audience live-over template. */
class MeiPaiAudienceEndPluginConfig : MeiPaiOverBaseConfig()
