// Stand-in for the host's audience live room: the parent of a plug-in room, holding the slip channel.
package com.yy.mobile.ui.ylink;

import android.app.Activity;

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.SwipeListener;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;

public class AudienceLiveViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private final Activity mActivity;
    private final SlipChannel mSlipChannel = new SlipChannel();
    private SlipChannelDelegate mDelegate;
    private DLViewingRoom mChild;

    public AudienceLiveViewingRoom(Activity activity) { mActivity = activity; }
    @Override public Activity getActivity() { return mActivity; }
    public SlipChannel getmSlipChannel() { return mSlipChannel; }
    public void setSlipChannelDelegate(SlipChannelDelegate delegate) { mDelegate = delegate; }
    /** Set by the room processor. */
    public void setChildRoom(DLViewingRoom room) { mChild = room; }
    @Override public SwipeListener getSwipeListener() { return this::slide; }
    @Override public void applySceneToRoot(Scene scene, String key) { if (mChild != null) mChild.applySceneToRoot(scene, key); }

    /** Slides the slip channel one room on (or back), then hands the slide to the delegate. */
    public void slide(boolean toNext) {
        if (mSlipChannel.slide(toNext) && mDelegate != null && mChild != null) mDelegate.onSlide(mChild, toNext);
    }
}
