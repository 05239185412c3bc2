/*
 * Supplies the test and production endpoints for basic anchor info, reporting BASIC_ANCHOR_INFO as
 * its type.
 */
package com.teldafen.mobile.meipai.userinfo

class BaseInfoStrategy : RequestUrlStrategy {
    override val type: OldRequestType
        get() = OldRequestType.BASIC_ANCHOR_INFO
    override val testRequestUrl: String
        get() = "http://test.api.example/room/anchor/baseInfo"
    override val productRequestUrl: String
        get() = "https://api.example/room/anchor/baseInfo"
}
