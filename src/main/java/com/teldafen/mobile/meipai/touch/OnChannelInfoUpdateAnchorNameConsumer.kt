/*
 * When channel info updates, writes "@" plus the nickname into the anchor-name TextView and sets a
 * click listener built from the component and that user info.
 */
package com.teldafen.mobile.meipai.touch

import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo

import io.reactivex.functions.Consumer

class OnChannelInfoUpdateAnchorNameConsumer(private val component: MeipaiAfterClearComponent) :
        Consumer<MPBasicUserInfo> {
    override fun accept(userInfo: MPBasicUserInfo) {
        // The !! throws if the component's view is null; the safe call skips the update when the
        // id is not found.
        component.view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
                ?.text = "@${userInfo.nickname}"

        component.view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
                ?.setOnClickListener(OnChannelInfoUpdateAnchorNameClickListener(component, userInfo))
    }
}
