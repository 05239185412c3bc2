/*
 * Contract pairing a test URL and a production URL with an OldRequestType.
 */
package com.teldafen.mobile.meipai.userinfo

interface RequestUrlStrategy {
    val testRequestUrl: String
    val productRequestUrl: String
    val type: OldRequestType
}
