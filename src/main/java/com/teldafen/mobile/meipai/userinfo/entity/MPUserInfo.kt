/*
 * Shared by the basic and chat user-info entities: a mutable uid.
 */
package com.teldafen.mobile.meipai.userinfo.entity

/**
 * A plug-in user info that carries the host uid it was queried with.
 */
interface MPUserInfo {
    var uid: Long
}
