// Stand-in for the host app's user core interface.
package com.yymobile.core.user;

public interface IUserCore {
    UserInfo getCacheLoginUserInfo();

    UserInfo getCacheUserInfoByUid(long uid);
}
