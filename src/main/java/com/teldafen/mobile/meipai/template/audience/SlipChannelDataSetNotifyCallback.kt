/*
 * Keeps the touch layer's previews of the neighbouring rooms current through two triggers that
 * share showSlipThumbs. One is a callback for when the slip channel's room list changes; the other
 * is a delegate run on each slide, which looks up the touch component in the new room's root. Both
 * read the neighbours from the channel's infoShareStack.
 */
package com.teldafen.mobile.meipai.template.audience

import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.ui.ylink.SlipChannel
import com.yy.mobile.ui.ylink.SlipChannelDelegate
import com.yymobile.core.channel.slipchannel.SlipChannelInfo

/** Shows the slip channel's previous and next thumbs ("" when missing) on the touch layer. */
private fun showSlipThumbs(touchComponent: MeiPaiTouchComponent?, slipChannel: SlipChannel) {
    // A null component makes this a no-op.
    touchComponent?.setSwipeDrawables(
            (slipChannel.infoShareStack.prev as? SlipChannelInfo)?.thumb ?: "",
            (slipChannel.infoShareStack.next as? SlipChannelInfo)?.thumb ?: "")
}

/** Refreshes the touch layer's previews when the slip channel's rooms change. */
class SlipChannelDataSetNotifyCallback(private val touchComponent: MeiPaiTouchComponent?,
                                       private val slipChannel: SlipChannel) : SlipChannel.DataSetNotifyCallback {
    override fun onDataSetChanged() = showSlipThumbs(touchComponent, slipChannel)
}

/** Hands each slide of the parent's slip channel to the current room's touch layer, which previews the new neighbours. */
val touchComponentSlipChannelDelegate = SlipChannelDelegate { room, _ ->
    (room.parent as? AudienceLiveViewingRoom)?.let { showSlipThumbs(room.root.findComponent(MeiPaiTouchComponent::class.java), it.getmSlipChannel()) }
}
