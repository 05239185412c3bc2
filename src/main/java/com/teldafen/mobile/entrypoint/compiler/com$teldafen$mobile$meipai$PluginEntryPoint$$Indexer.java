/*
 * Marks PluginEntryPoint as an indexed library entry point with priority 5.
 */
package com.teldafen.mobile.entrypoint.compiler;

import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer;

@LibEntryPointIndexer(
    className = "com.teldafen.mobile.meipai.PluginEntryPoint",
    priority = 5
)
public final class com$teldafen$mobile$meipai$PluginEntryPoint$$Indexer {
}
