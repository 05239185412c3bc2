/*
 * Holds a finished live's totals. They are built either from the server's LiveFinishNotify
 * broadcast or from a LiveOverDataResp reply, and the same three fields are copied from each.
 */
package com.teldafen.mobile.meipai.liveover.entity

import protocol.server.nano.MeipaiVideoStartLive.LiveFinishNotify
import protocol.server.nano.MeipaiVideoStartLive.LiveOverDataResp

/**
 * Totals of a finished live, as the live-over screen shows them; duration is in seconds.
 */
data class LiveOverEntity(val duration: Long, val popularity: Long, val times: Long) {
    constructor(notify: LiveFinishNotify) : this(notify.duration, notify.popularity, notify.times)

    constructor(resp: LiveOverDataResp) : this(resp.duration, resp.popularity, resp.times)
}
