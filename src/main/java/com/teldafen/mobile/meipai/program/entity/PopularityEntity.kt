/*
 * Popularity and person-times from one broadcast, as the header shows them.
 */
package com.teldafen.mobile.meipai.program.entity

data class PopularityEntity(val popularity: Long, val times: Long)
