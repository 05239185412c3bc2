/*
 * Row kind of WatchPersonEntity; NORMAL is its only kind.
 */
package com.teldafen.mobile.meipai.program.entity

enum class TypeOfWatchList {
    NORMAL
}
