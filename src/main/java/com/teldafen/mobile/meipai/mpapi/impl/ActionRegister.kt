/*
 * Registers factories in ApiBridge for the channel action and the custom service page action, each
 * factory returning a new implementation.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.yy.mobile.replugin.ApiBridge

/**
 * Registers the actions the plug-in offers the embedding app.
 */
object ActionRegister {
    @JvmStatic
    fun register() {
        ApiBridge.register(MP2YYChannelAction::class.java) { MP2YYChannelActionImpl() }
        ApiBridge.register(MP2YYCustomServicePageAction::class.java) { MP2YYCustomServicePageActionImpl() }
    }
}
