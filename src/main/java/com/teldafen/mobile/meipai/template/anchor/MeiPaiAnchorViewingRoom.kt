/*
 * Anchor live room: construction adds the plug-in's component factory to the root maker, and
 * onCreate makes the activity-scoped live-over view model.
 */
package com.teldafen.mobile.meipai.template.anchor

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils

/**
 * The anchor's live room. Like the audience room, it gives the anchor templates the plug-in's
 * components.
 */
class MeiPaiAnchorViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom) {
    init {
        // Runs at construction, so the factory is in place before any template is built on this
        // room's root.
        getRoot().maker.addFactory(ComponentsFactoryIpml_meipai())
    }

    /**
     * Makes the activity-scoped live-over view model at the start, as the audience room does, so
     * the channel-info updates of the whole live reach the end page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? FragmentActivity)?.let {
            // The result is not kept, because get stores the instance in the activity's
            // ViewModelStore, where later lookups from the same activity find it. An activity that
            // is not a FragmentActivity gets none.
            ViewModelProviders.of(it, InjectorUtils.provideLiveOverViewModelFactory()).get(LiveOverViewModel::class.java)
        }
    }
}
