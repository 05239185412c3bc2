/*
 * Empty turntable core, which Darts creates whenever IMPTurntableCore is requested.
 */
package com.teldafen.mobile.meipai.turntable.core

import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = IMPTurntableCore::class)
class MPTurntableCoreImpl : IMPTurntableCore
