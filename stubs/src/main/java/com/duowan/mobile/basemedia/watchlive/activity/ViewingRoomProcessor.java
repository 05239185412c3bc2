// Stand-in for the host's audience room processor: remembers the room class a plug-in upgraded to and creates it.
package com.duowan.mobile.basemedia.watchlive.activity;

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom;
import com.yy.mobile.util.log.MLog;

public class ViewingRoomProcessor {
    private static final ViewingRoomProcessor INSTANCE = new ViewingRoomProcessor(true);
    private final boolean mAudience;
    private Class<? extends DLViewingRoom> mRoomClz = DLViewingRoom.class;

    protected ViewingRoomProcessor(boolean audience) { mAudience = audience; }
    public static ViewingRoomProcessor getInstance() { return INSTANCE; }

    public void upgradeRoomClz(Class<? extends DLViewingRoom> clz) {
        MLog.info("RoomProcessor", "upgradeRoomClz %s", clz.getName());
        mRoomClz = clz;
    }

    /** Back to the host's own room when clz is the current class. */
    public void downgradeRoomClz(Class<? extends DLViewingRoom> clz) {
        MLog.info("RoomProcessor", "downgradeRoomClz %s", clz.getName());
        if (mRoomClz == clz) mRoomClz = DLViewingRoom.class;
    }

    /** A room of the current class, made through its (IViewingRoom parent) constructor. */
    public DLViewingRoom createRoom(IViewingRoom<IChannelBaseParam> parent) {
        DLViewingRoom room;
        try {
            room = mRoomClz.getConstructor(IViewingRoom.class).newInstance(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (parent instanceof AudienceLiveViewingRoom) ((AudienceLiveViewingRoom) parent).setChildRoom(room);
        if (mAudience) room.getRoot().add(new AudienceVideoViewFragment());
        return room;
    }
}
