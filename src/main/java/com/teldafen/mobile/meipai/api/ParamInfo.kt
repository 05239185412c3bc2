package com.teldafen.mobile.meipai.api

/**
 * What the embedding app's share dialog showed: the share platforms it offered.
 */
data class ParamInfo(val platforms: List<String>)
