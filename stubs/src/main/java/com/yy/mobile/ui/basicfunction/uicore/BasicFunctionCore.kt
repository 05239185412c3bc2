// Stand-in for the host app's basic function core.
package com.yy.mobile.ui.basicfunction.uicore

class BasicFunctionCore : IBasicFunctionCore {
    private var brightness = -1

    override fun setLiveRoomBrightnessCache(brightness: Int) {
        this.brightness = brightness
    }
}
