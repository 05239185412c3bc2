/*
 * Declares the PK core: the latest status, whether a PK is running, a stream of updates, and a
 * request to reload.
 */
package com.teldafen.mobile.meipai.pk.core

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import io.reactivex.Observable

interface IMeiPaiPkCore {
    /** The latest PK status (type 0 before any). */
    val pkStatusInfo: PkStatusInfo

    /** True while a PK runs: status type 4, 5 or 6. */
    val isInMeiPaiPkTemplate: Boolean

    /** Each new status, on the main thread. */
    val pkStatusUpdates: Observable<PkStatusInfo>

    /** Asks the server for the room's PK status again. */
    fun reqPkLoad()
}
