// Stand-in for the host's live room interface.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;

import com.duowan.mobile.basemedia.watchlive.template.Scene;

public interface IViewingRoom<P> {
    Activity getActivity();

    SwipeListener getSwipeListener();

    /** Switches the room's template to the config that the scene key names. */
    void applySceneToRoot(Scene scene, String key);
}
