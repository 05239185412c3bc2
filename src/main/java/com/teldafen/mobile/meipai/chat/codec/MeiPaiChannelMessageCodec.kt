package com.teldafen.mobile.meipai.chat.codec

/**
 * The n-th marker in a chat line's plain text stands for the user or icon with placeholder n.
 */
object MeiPaiChannelMessageCodec {

    /** For "Lv20" the marker is "{Lv20}"; text must not be empty. */
    fun placeHolder(text: String = "#"): String = "{$text}"
}
