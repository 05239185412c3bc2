package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.YY2MPLoginAction

/**
 * Default registered only when the embedding app registers none.
 */
class TestYY2MPLoginActionImpl : YY2MPLoginAction
