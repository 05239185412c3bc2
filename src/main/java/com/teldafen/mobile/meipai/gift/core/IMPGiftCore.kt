package com.teldafen.mobile.meipai.gift.core

/**
 * Gift core, created through Darts when the plug-in starts.
 */
interface IMPGiftCore
