package com.teldafen.mobile.meipai.config.data

/**
 * One face sticker of the sticker configuration: its id, the name and icon a cell shows, and
 * when it was last used (set from the stored usage records).
 */
data class MPEmotionFilterConfigV2(
        val id: Int = 0,
        val name: String = "",
        val icon: String = "",
        var useTimeStamp: Long = 0
)
