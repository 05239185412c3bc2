package com.teldafen.mobile.meipai.template.anchor

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai

/**
 * The anchor's live room. Like the audience room, it gives the anchor templates the plug-in's
 * components.
 */
class MeiPaiAnchorViewingRoom(parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom) {
    init {
        getRoot().maker.addFactory(ComponentsFactoryIpml_meipai())
    }
}
