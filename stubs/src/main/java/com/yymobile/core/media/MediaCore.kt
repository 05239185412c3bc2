// Stand-in for the host app's media core: the shown video frames are set by a test or the example.
package com.yymobile.core.media

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap

class MediaCore : IMediaCore {
    private val frames = ConcurrentHashMap<Int, Bitmap>()

    fun setVideoFrame(micPos: Int, frame: Bitmap) {
        frames[micPos] = frame
    }

    override fun getVideoScreenshot(micPos: Int): Bitmap? = frames[micPos]
}
