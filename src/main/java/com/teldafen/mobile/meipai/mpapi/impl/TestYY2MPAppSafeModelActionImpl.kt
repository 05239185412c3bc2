package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction

/**
 * Default registered only when the embedding app registers none.
 */
class TestYY2MPAppSafeModelActionImpl : YY2MPAppSafeModelAction
