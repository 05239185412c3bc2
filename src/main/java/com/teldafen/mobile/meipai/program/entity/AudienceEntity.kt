package com.teldafen.mobile.meipai.program.entity

import com.teldafen.mobile.meipai.program.repository.MPAudience

/** An audience member of the audience-list request and broadcast (defaults for Gson). */
data class AudienceEntity(
        val avatar: String? = "",
        val uid: Long = 0,
        val consumeTop: Int = 0,
        val guardType: Int = 0
) : MPAudience
