package com.teldafen.mobile.meipai.turntable.core

/**
 * Turntable core, created through Darts when the plug-in starts.
 */
interface IMPTurntableCore
