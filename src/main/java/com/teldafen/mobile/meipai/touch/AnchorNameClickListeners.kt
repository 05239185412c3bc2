/*
 * Click listeners for the anchor name on the after-clear layer. Both open the personal card for
 * info.uid, tagged as coming from the anchor area and shown through the component's child fragment
 * manager, which is read at tap time. The subclass adds no behaviour, only a distinct type for the
 * channel-info-update path.
 */
package com.teldafen.mobile.meipai.touch

import android.view.View

import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.userinfo.entity.MPBasicUserInfo

/** Opens the personal card of the anchor whose name was tapped on the after-clear layer. */
open class AssignViewsAnchorNameClickListener(private val component: MeipaiAfterClearComponent,
                                              private val info: MPBasicUserInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        MeipaiPersonalCardBuilder(info.uid)
                .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.ANCHOR)
                .withChildFragmentManager(component.childFragmentManager)
                .show()
    }
}

/** The same, for the name set on a channel-info update. */
class OnChannelInfoUpdateAnchorNameClickListener(component: MeipaiAfterClearComponent, info: MPBasicUserInfo) :
        AssignViewsAnchorNameClickListener(component, info)
