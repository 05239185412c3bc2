// Stand-in for the host app's user info bean.
package com.yymobile.core.user;

public class UserInfo {
    public long userId;
    public String iconUrl;
    public String nickName;
    public String reserve1;
}
