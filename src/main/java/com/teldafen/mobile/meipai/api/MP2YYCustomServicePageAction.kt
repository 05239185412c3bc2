/*
 * Two entry points that each open a customer-service page on the Activity the caller supplies.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/**
 * Customer-service pages the plug-in offers the embedding app through ApiBridge.
 */
interface MP2YYCustomServicePageAction {
    fun toCustomServicePage(activity: Activity)

    fun toQuestionListPage(activity: Activity)
}
