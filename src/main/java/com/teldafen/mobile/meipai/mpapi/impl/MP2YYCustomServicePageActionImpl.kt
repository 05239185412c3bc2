/*
 * Opens two support screens for a given activity, logging each call first. The service page goes
 * through the shared live-feedback helper, while the question list launches its activity directly.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import android.content.Intent

import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackQActivity
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.util.log.MLog

class MP2YYCustomServicePageActionImpl : MP2YYCustomServicePageAction {
    override fun toCustomServicePage(activity: Activity) {
        MLog.info("MP2YYCustomServicePageActionImpl", "toCustomServicePage")
        // Passes the fixed arguments 2 and -1 to the helper unchanged.
        MobileLiveFeedback.gotoFeedbackServerCenter(activity, 2, -1)
    }

    override fun toQuestionListPage(activity: Activity) {
        MLog.info("MP2YYCustomServicePageActionImpl", "toQuestionListPage")
        activity.startActivity(Intent(activity, MeipaiFeedbackQActivity::class.java))
    }
}
