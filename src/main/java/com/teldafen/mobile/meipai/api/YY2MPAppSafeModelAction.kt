package com.teldafen.mobile.meipai.api

/**
 * Implemented and registered in ApiBridge by the embedding app.
 */
interface YY2MPAppSafeModelAction
