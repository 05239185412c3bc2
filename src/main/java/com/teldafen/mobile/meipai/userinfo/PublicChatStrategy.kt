/*
 * Supplies the test and production endpoints for public-chat user info, reporting CHAT_USER_INFO
 * as its type.
 */
package com.teldafen.mobile.meipai.userinfo

class PublicChatStrategy : RequestUrlStrategy {
    override val type: OldRequestType
        get() = OldRequestType.CHAT_USER_INFO
    override val testRequestUrl: String
        get() = "http://test.api.example/room/user/screenInfo"
    override val productRequestUrl: String
        get() = "https://api.example/room/user/screenInfo"
}
