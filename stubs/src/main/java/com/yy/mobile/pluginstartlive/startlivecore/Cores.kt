// Stand-in for the host app's Kotlin core accessor.
package com.yy.mobile.pluginstartlive.startlivecore

import com.yymobile.core.ICoreManagerBase

fun <T> getCore(clazz: Class<T>): T? = ICoreManagerBase.getCore(clazz)
