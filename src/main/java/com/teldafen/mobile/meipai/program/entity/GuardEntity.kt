package com.teldafen.mobile.meipai.program.entity

/** The header's guard view: none unless show, then the guard's picture if picUrl is set, else the plain icon. */
data class GuardEntity(val show: Boolean, val picUrl: String?)
