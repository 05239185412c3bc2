package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.YY2MPInfoAction

/**
 * Default registered only when the embedding app registers none.
 */
class TestYY2MPInfoActionImpl : YY2MPInfoAction
