/*
 * Mutable holder for personal-card user data. Every constructor property has a default (-1, an
 * empty string or an empty list), so a no-argument constructor also exists.
 */
package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class MPPersonalCardUserInfo(
        var mpuid: Long = -1,
        var nickname: String = "",
        var avatar: String = "",
        var anchorLevel: Int = -1, // 主播等级
        var anchorLevelIcon: String = "", // 主播等级图片
        var subscribeStatus: Int = -1, // 关注状态
        var avatarFrame: String = "", // 头像框
        var sex: Int = -1, // 性别
        var fans: Int = -1, // 粉丝数量
        var city: String = "", // 所在城市
        var userLevel: Int = -1, // 用户等级
        var userLevelIcon: String = "", // 用户等级图片
        var signature: String = "", // 个性签名
        var medalList: List<MPMedal> = emptyList()
) : MPUserInfo {
    /**
     * Declared in the body, so the generated equals, hashCode, toString and copy ignore uid.
     */
    override var uid: Long = -1
}
