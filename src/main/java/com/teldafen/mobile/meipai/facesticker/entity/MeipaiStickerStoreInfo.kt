package com.teldafen.mobile.meipai.facesticker.entity

/**
 * A usage record kept as JSON under the CommonPref key "stickerList".
 */
data class MeipaiStickerStoreInfo(val id: Int = 0, val useTimeStamp: Long = 0)
