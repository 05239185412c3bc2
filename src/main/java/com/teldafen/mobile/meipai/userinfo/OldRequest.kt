/*
 * One fixed anchor-info endpoint pair serves whatever OldRequestType the caller passes to the
 * constructor.
 */
package com.teldafen.mobile.meipai.userinfo

class OldRequest(override val type: OldRequestType) : RequestUrlStrategy {
    override val testRequestUrl: String = "http://test.api.example/anchor/info"
    override val productRequestUrl: String = "https://api.example/anchor/info"
}
