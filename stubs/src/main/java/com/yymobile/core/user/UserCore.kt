// Stand-in for the host app's user core: a cache of user infos that a test or the example fills.
package com.yymobile.core.user

import com.yy.mobile.bizmodel.login.LoginUtil
import java.util.concurrent.ConcurrentHashMap

class UserCore : IUserCore {
    private val cache = ConcurrentHashMap<Long, UserInfo>()

    fun putCacheUserInfo(info: UserInfo) {
        cache[info.userId] = info
    }

    override fun getCacheLoginUserInfo() = getCacheUserInfoByUid(LoginUtil.getUid())

    override fun getCacheUserInfoByUid(uid: Long): UserInfo? = cache[uid]
}
