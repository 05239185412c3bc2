/*
 * The plug-in hands the embedding app a YYShareInfo and a YYShareCallback, can close the share UI
 * again, and passes activity results on through onActivityResult; outcomes come back only through
 * the callback.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity
import android.content.Intent

/**
 * Implemented and registered in ApiBridge by the embedding app.
 */
interface YY2MPShareAction {
    /** Shows the share dialog on [activity] and reports its outcomes to [callback]. */
    fun showShareDialog(activity: Activity, shareInfo: YYShareInfo, callback: YYShareCallback)

    /** Closes any share UI still open. */
    fun dismiss()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
