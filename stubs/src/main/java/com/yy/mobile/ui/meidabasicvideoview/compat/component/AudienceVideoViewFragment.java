// Stand-in for the host's audience video component: the video layer of an audience room.
package com.yy.mobile.ui.meidabasicvideoview.compat.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController;

/** The host/test passes the media SDK's play events to getLoadingController(). */
public class AudienceVideoViewFragment extends Fragment implements IComponent {
    private View mRootView;
    private AudienceVideoLoadingController mLoadingController;

    /** The video layer's root (a FrameLayout), made once the fragment is attached. */
    public View getRootView() {
        if (mRootView == null) mRootView = new FrameLayout(getContext());
        return mRootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return getRootView(); }
    public void setLoadingController(AudienceVideoLoadingController controller) { mLoadingController = controller; }
    public AudienceVideoLoadingController getLoadingController() { return mLoadingController; }
    /** The snapshot URL shown while the video loads: none, as no stream is played here. */
    public String getLoadingSnapshot() { return null; }
}
