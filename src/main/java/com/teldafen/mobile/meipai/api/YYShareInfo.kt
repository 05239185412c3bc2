package com.teldafen.mobile.meipai.api

/**
 * What the embedding app shares for a live room: its channel and the anchor's name and avatar.
 */
data class YYShareInfo(
        val sid: Long,
        val ssid: Long,
        val anchorUid: Long,
        val title: String,
        val imageUrl: String)
