/*
 * Every constructor field has a default, so Kotlin also generates a no-argument constructor. uid
 * and subscribeStatus stay -1 until they are assigned after construction, and they are also left
 * out of toString and hashCode.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 主播基础信息；uid and subscribeStatus sit outside the constructor, so equals and copy ignore them.
 */
@DontProguardClass
data class MPBasicUserInfo(
        var mpuid: Long = -1,
        var nickname: String = "",
        var avatar: String = "",
        var popularity: Long = 0, // 人气
        var times: Long = 0, // 观看次数
        var anchorLevel: Int = -1, // 主播等级
        var anchorLevelIcon: String = "" // 主播等级图片
) : MPUserInfo {
    override var uid: Long = -1

    /** 关注状态: 1 followed, 0 not followed, -1 unknown. */
    var subscribeStatus: Int = -1
}
