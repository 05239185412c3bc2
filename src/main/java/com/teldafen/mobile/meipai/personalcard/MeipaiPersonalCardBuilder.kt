/*
 * Collects a uid, the area the card was opened from and a fragment manager, then shows
 * MeipaiPersonalCardDialog with them. The area defaults to ANCHOR.
 */
package com.teldafen.mobile.meipai.personalcard

import android.support.v4.app.FragmentManager

/** Opens a user's personal card in the given fragment manager. */
class MeipaiPersonalCardBuilder(private val uid: Long) {

    /** The part of the room the card was opened from. */
    enum class FromWhereArea { ANCHOR, SECOND_ANCHOR }

    private var mArea = FromWhereArea.ANCHOR
    private var mFragmentManager: FragmentManager? = null

    /**
     * Each setter returns the builder, so the calls chain before show.
     */
    fun fromWhereArea(area: FromWhereArea) = apply { mArea = area }

    fun withChildFragmentManager(fm: FragmentManager?) = apply { mFragmentManager = fm }

    /** Shows nothing without a fragment manager. */
    fun show() {
        mFragmentManager?.let { MeipaiPersonalCardDialog.newInstance(uid, mArea).show(it, MeipaiPersonalCardDialog.TAG) }
    }
}
