// Stand-in for the host's anchor live module: per-activity scene state and exit interceptors.
package com.yy.mobile.pluginstartlive

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor

class AnchorLiveViewModule : ViewModel() {
    /** The anchor room's current scene. */
    val curBehave = MutableLiveData<SceneBehave>()
    val mExitInterceptors: MutableList<ExitInterceptor> = ArrayList()

    /** Runs the interceptors, highest level first; when none stops it, the activity finishes. */
    fun onAnchorExit(fm: FragmentManager, context: Context) = exit(0, fm, context)

    private fun exit(from: Int, fm: FragmentManager, context: Context) {
        val chain = mExitInterceptors.sortedByDescending { it.level }
        for (i in from until chain.size) {
            if (chain[i].intercept({ exit(i + 1, fm, context) }, fm, context)) return
        }
        (context as? Activity)?.finish()
    }

    companion object {
        /** The module of a FragmentActivity, else null. */
        @JvmStatic
        operator fun get(context: Context): AnchorLiveViewModule? =
            (context as? FragmentActivity)?.let { ViewModelProviders.of(it)[AnchorLiveViewModule::class.java] }
    }
}
