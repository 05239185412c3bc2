package com.teldafen.mobile.meipai.program.entity

/** A row of the header's audience list. */
data class WatchPersonEntity(
        val type: TypeOfWatchList,
        val avatar: String?,
        val uid: Long,
        val consumeTop: Int,
        val guardType: Int
)
