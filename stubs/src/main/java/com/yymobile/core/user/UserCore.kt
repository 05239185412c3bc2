// Stand-in for the host app's user core: the host fetches no user info here, so its cache stays empty.
package com.yymobile.core.user

import com.yy.mobile.bizmodel.login.LoginUtil

class UserCore : IUserCore {
    override fun getCacheLoginUserInfo() = getCacheUserInfoByUid(LoginUtil.getUid())

    override fun getCacheUserInfoByUid(uid: Long): UserInfo? = null
}
