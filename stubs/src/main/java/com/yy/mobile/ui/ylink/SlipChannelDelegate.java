// Stand-in for the host's slip channel delegate: the plug-in part that takes the parent room's slides.
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;

public interface SlipChannelDelegate {
    /** Called after the slip channel moved; room is the parent's current plug-in room. */
    void onSlide(DLViewingRoom room, boolean toNext);
}
