/*
 * Stops the anchor's exit with a short toast while the PK core reports being in the PK template;
 * otherwise the exit is let through.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog

import android.content.Context
import android.support.v4.app.FragmentManager
import android.widget.Toast
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.yy.mobile.pluginstartlive.exitinterceptor.ExitInterceptor
import com.yymobile.core.ICoreManagerBase

/**
 * During a PK the live can't end: the anchor is asked to end the PK first. Its level puts it
 * before the default exit confirm (level 0).
 */
class PKCloseLiveExitIntercep : ExitInterceptor {
    override var level: Int = 1

    override fun intercept(onExit: () -> Unit, fragmentManager: FragmentManager, context: Context): Boolean {
        // A missing core or a null flag counts as not in PK.
        if (ICoreManagerBase.getCore(IMeiPaiPkCore::class.java)?.isInMeiPaiPkTemplate != true) {
            return false
        }
        Toast.makeText(context, R.string.meipai_pk_close_live_tip, Toast.LENGTH_SHORT).show()
        // onExit is never called here, so a blocked exit is dropped, not delayed.
        return true
    }
}
