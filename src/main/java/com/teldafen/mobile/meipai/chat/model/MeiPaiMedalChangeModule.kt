/*
 * One atomic flag: markChanged sets it, and getAndSet reads and resets it in one step, so two
 * concurrent callers can't both see true.
 */
package com.teldafen.mobile.meipai.chat.model

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Remembers that the own user's medals were (un)mounted, so the next own chat line fetches fresh info.
 */
object MeiPaiMedalChangeModule {

    private val changed = AtomicBoolean(false)

    fun markChanged() = changed.set(true)

    /** True once after markChanged, then false until the next change. */
    fun queryAndClear(): Boolean = changed.getAndSet(false)
}
