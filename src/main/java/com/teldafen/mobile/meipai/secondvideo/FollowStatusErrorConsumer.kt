/*
 * Rx error handler that only logs the Throwable under the second-video component's tag, without
 * rethrowing.
 */
package com.teldafen.mobile.meipai.secondvideo

import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal object FollowStatusErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable?) {
        MLog.error("MeipaiSecondVideoInfoComponent", "requestFollowStatus failed. error = $error")
    }
}
