package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction

/**
 * Default registered only when the embedding app registers none.
 */
class TestYY2MPStartLivePermissionActionImpl : YY2MPStartLivePermissionAction
