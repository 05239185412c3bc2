package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * One entry of the user/listSimpleInfo answer, parsed by Gson.
 */
@DontProguardClass
data class MPSimpleUserInfo(
        var uid: Long = -1,
        var nickname: String = "",
        var avatar: String = ""
)
