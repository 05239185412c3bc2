// Stand-in for the host's anchor exit interceptor.
package com.yy.mobile.pluginstartlive.exitinterceptor

import android.content.Context
import android.support.v4.app.FragmentManager

interface ExitInterceptor {
    /** A higher level runs first. */
    var level: Int

    /** true stops the exit; onExit goes on with it. */
    fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean
}
