package com.teldafen.mobile.meipai.userinfo.entity

import com.yy.mobile.util.DontProguardClass

/**
 * 勋章; icon is the image url shown in chat.
 */
@DontProguardClass
data class MPMedal(var id: Long = -1, var icon: String? = null)
