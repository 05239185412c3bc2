// Stand-in for the host app's event handler annotation (busType 1: the bus named busName).
package com.yy.android.sniper.annotation.inject

annotation class BusEvent(val busType: Int = 0, val busName: String = "", val sync: Boolean = false)
