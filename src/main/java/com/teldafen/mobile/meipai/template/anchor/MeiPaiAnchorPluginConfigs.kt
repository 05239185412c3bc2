/*
 * The anchor's formal, preview and live-end templates share one rule: every component gets a
 * bundle saying it isn't on the audience side.
 */
package com.teldafen.mobile.meipai.template.anchor

import android.os.Bundle

import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig
import com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

/** On the anchor side every component that takes isAudience (program header, live-over page) is the anchor's. */
private fun anchorArguments() = Bundle().apply { putBoolean("isAudience", false) }

/** Plug-in config of the anchor's formal live template. */
class MeiPaiAnchorFormalPluginConfig : LiveFormalBaseConfig() {
    /**
     * cls is ignored, so every component gets the bundle. A new Bundle per call keeps one
     * component's changes out of another's.
     */
    override fun argumentsFor(cls: Class<out IComponent>): Bundle? = anchorArguments()
}

/** Plug-in config of the anchor's preview template. */
class MeiPaiAnchorPreviewPluginConfig : LivePreviewBaseConfig() {
    override fun argumentsFor(cls: Class<out IComponent>): Bundle? = anchorArguments()
}

/** Plug-in config of the anchor's live-end template. */
class MeiPaiAnchorEndPluginConfig : LiveEndBaseConfig() {
    override fun argumentsFor(cls: Class<out IComponent>): Bundle? = anchorArguments()
}
