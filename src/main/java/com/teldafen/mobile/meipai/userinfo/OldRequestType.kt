/*
 * Request kinds with Int values; NONE uses -1.
 */
package com.teldafen.mobile.meipai.userinfo

enum class OldRequestType(val value: Int) {
    BASIC_ANCHOR_INFO(1), // 主播基本信息
    USER_PERSONAL_CARD(2), // 用户个人名片信息
    CHAT_USER_INFO(3), // 公屏用户信息
    NONE(-1)
}
