/*
 * Supplies the test and production follow-status endpoints, reporting NONE as its type, whose
 * value is -1.
 */
package com.teldafen.mobile.meipai.userinfo

class FollowStatusStrategy : RequestUrlStrategy {
    override val type: OldRequestType
        get() = OldRequestType.NONE
    override val testRequestUrl: String
        get() = "http://test.api.example/follow/status"
    override val productRequestUrl: String
        get() = "https://api.example/follow/status"
}
