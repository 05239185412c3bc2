/*
 * Data classes of one chat line: the text, its colours, and the users and icons whose placeHolder
 * numbers tie them to markers in plainText.
 */
package com.teldafen.mobile.meipai.chat.message.bean

/**
 * One chat line: plainText holds a marker per user or icon, numbered by placeHolder. Colours are "#aarrggbb" or null.
 */
data class MPCMText(
        val users: List<MPCMUserInfo>,
        val plainText: String,
        val icons: List<MPCMIcon>,
        val textColor: String?,
        val backgroundColor: String?
)

data class MPCMIcon(val image: String, val placeHolder: Int, val clickAction: String?)

data class MPCMUserInfo(val uid: Long, val name: String, val placeHolder: Int, val clickAction: String?)
