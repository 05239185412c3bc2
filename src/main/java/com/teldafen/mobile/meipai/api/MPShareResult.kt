/*
 * The three outcomes a share can end in, passed to YYShareCallback.result.
 */
package com.teldafen.mobile.meipai.api

/** Result of a share, as the embedding app reports it. */
enum class MPShareResult {
    ShareSuccess, ShareCancel, ShareFail
}
