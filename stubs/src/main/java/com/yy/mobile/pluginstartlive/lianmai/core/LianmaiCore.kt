// Stand-in for the host app's link-up core: plain state a test can set and read.
package com.yy.mobile.pluginstartlive.lianmai.core

import android.content.Context

class LianmaiCore : ILianmaiCore {
    /** [uid, topCid, subCid] of the running cross link, or null. */
    @Volatile
    var cross: List<Long>? = null
        private set

    @Volatile
    var layout: ILianmaiCore.LianmaiVideoLayoutData? = null

    override fun startCross(uid: Long, topCid: Long, subCid: Long) {
        cross = listOf(uid, topCid, subCid)
    }

    override fun stopCross() {
        cross = null
    }

    override fun getLianmaiScale(context: Context) = layout
}
