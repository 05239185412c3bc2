// Stand-in for the host app's link-up core: the cross link is plain state a test can read.
package com.yy.mobile.pluginstartlive.lianmai.core

import android.content.Context

class LianmaiCore : ILianmaiCore {
    /** [uid, topCid, subCid] of the running cross link, or null. */
    @Volatile
    var cross: List<Long>? = null
        private set

    override fun startCross(uid: Long, topCid: Long, subCid: Long) {
        cross = listOf(uid, topCid, subCid)
    }

    override fun stopCross() {
        cross = null
    }

    /** No link-up video layout: the host shows no link-up videos here. */
    override fun getLianmaiScale(context: Context): ILianmaiCore.LianmaiVideoLayoutData? = null
}
