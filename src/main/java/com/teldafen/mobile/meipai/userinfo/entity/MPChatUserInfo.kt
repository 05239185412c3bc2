/*
 * Chat user entity in which nickname is the one nullable text field. uid is declared in the body,
 * assigned after construction and absent from equals and copy.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 公屏用户信息: level, medals and nickname. Every parameter has a default, so Gson can build it.
 */
@DontProguardClass
data class MPChatUserInfo(
        var mpuid: Long = -1,
        var nickname: String? = "",
        var avatar: String = "",
        var userLevel: Int = -1, // 用户等级
        var userLevelIcon: String = "", // 用户等级图片
        var medalList: List<MPMedal> = emptyList()
) : MPUserInfo {
    override var uid: Long = -1
}
