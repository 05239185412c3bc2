// Stand-in for the host's plug-in live room: a child of a parent room, with its own template root.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.basemedia.watchlive.template.TemplateRoot;
import com.yy.mobile.util.log.MLog;

public class DLViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private final IViewingRoom<IChannelBaseParam> mParent;
    private final TemplateRoot mRoot = new TemplateRoot(this);

    public DLViewingRoom(IViewingRoom<IChannelBaseParam> parent) { mParent = parent; }
    public TemplateRoot getRoot() { return mRoot; }
    public IViewingRoom<IChannelBaseParam> getParent() { return mParent; }
    @Override public Activity getActivity() { return mParent.getActivity(); }
    @Override public SwipeListener getSwipeListener() { return mParent.getSwipeListener(); }
    @Override public void applySceneToRoot(Scene scene, String key) { mRoot.applyScene(scene, key); }
    public void onCreate(Bundle savedInstanceState) { MLog.info("DLViewingRoom", "onCreate %s", getClass().getName()); }

    /** Called by the root after each build. */
    public void onAllUIComponentDone() {
    }

    /** The host activity's results, passed on by the host. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() { mRoot.destroy(); }
}
