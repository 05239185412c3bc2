// Stand-in for the host app's anchor core: the live is set by a test or the example.
package com.yy.mobile.pluginstartlive.startlivecore

class AnchorLiveCore : IAnchorLiveCore {
    @Volatile
    private var info: IAnchorLiveCore.AnchorInfo? = null

    override fun getCurrentAnchorInfo() = info

    fun setCurrentAnchorInfo(info: IAnchorLiveCore.AnchorInfo?) {
        this.info = info
    }
}
