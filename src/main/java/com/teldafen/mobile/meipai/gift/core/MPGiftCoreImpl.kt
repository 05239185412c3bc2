/*
 * Empty IMPGiftCore implementation, registered with Darts.
 */
package com.teldafen.mobile.meipai.gift.core

import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = IMPGiftCore::class)
class MPGiftCoreImpl : IMPGiftCore
