// Stand-in for the host app's core registration annotations.
package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

/** Marks a core implementation and the interface it provides. */
annotation class DartsRegister(val dependent: KClass<*>)

annotation class DartsInitialize(val automatic: Boolean = true)
