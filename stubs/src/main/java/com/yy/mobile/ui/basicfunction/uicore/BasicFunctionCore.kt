// Stand-in for the host app's basic function core.
package com.yy.mobile.ui.basicfunction.uicore

class BasicFunctionCore : IBasicFunctionCore {
    @Volatile
    var brightness = -1
        private set

    override fun setLiveRoomBrightnessCache(brightness: Int) {
        this.brightness = brightness
    }
}
