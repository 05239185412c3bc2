package com.teldafen.mobile.meipai.api

/**
 * Implemented and registered in ApiBridge by the embedding app.
 */
interface YY2MPGoToLiveRoom {
    /** Closes the app's own live room before the plug-in's room is shown. */
    fun closeLiveRoom()
}
