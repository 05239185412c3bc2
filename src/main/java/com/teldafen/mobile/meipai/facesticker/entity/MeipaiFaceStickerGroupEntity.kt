package com.teldafen.mobile.meipai.facesticker.entity

import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2

/**
 * One page of stickers.
 */
data class MeipaiFaceStickerGroupEntity(val list: List<MPEmotionFilterConfigV2>? = null)
