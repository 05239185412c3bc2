/*
 * MeiPaiPkHostComponent implements both: backgrounds go into its root frame, and tips become short
 * toasts.
 */
package com.teldafen.mobile.meipai.pk.ui

import android.view.View

/** The PK component's view, as the PK presenters use it. */
interface IPkComponentView {
    /** Puts [bg] behind the two PK videos, or removes the one there when null. */
    fun setPkVideoBg(bg: View?)

    fun showTips(msg: String)
}
