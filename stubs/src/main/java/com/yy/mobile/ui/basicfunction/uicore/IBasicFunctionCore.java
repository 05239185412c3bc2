// Stand-in for the host app's basic function (room UI settings) core interface.
package com.yy.mobile.ui.basicfunction.uicore;

public interface IBasicFunctionCore {
    void setLiveRoomBrightnessCache(int brightness);
}
