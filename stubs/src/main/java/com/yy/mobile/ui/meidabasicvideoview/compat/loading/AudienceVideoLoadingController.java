// Stand-in for the host's audience video loading overlay (layout audience_video_loading in stubs/res).
package com.yy.mobile.ui.meidabasicvideoview.compat.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent;

import io.reactivex.disposables.Disposable;

/** Adds the loading layout to the video root and shows it until the video plays. */
public class AudienceVideoLoadingController {
    protected View mRootView;
    protected View mLoadingRootView;
    protected ImageView mIvYYLoading;
    protected TextView mTvCodeRateChanging;
    protected Disposable mNoLiveLoadingDisposable;
    protected boolean mIsYYLoadingStart;
    /** Calls hideLoading(), for posting. */
    protected Runnable hideLoading = this::hideLoading;

    public AudienceVideoLoadingController(View root, String snapshot) {
        mRootView = root;
        Context c = root.getContext();
        mLoadingRootView = LayoutInflater.from(c).inflate(res(c, "audience_video_loading", "layout"), (ViewGroup) root, false);
        mIvYYLoading = mLoadingRootView.findViewById(res(c, "iv_audience_video_loading", "id"));
        mTvCodeRateChanging = mLoadingRootView.findViewById(res(c, "tv_audience_video_code_rate", "id"));
        ((ViewGroup) root).addView(mLoadingRootView);
        initLoadingImageView();
        showLoading();
    }

    private static int res(Context c, String name, String type) { return c.getResources().getIdentifier(name, type, c.getPackageName()); }
    protected void initLoadingImageView() { mIvYYLoading.setVisibility(View.VISIBLE); }

    public void showLoading() {
        mLoadingRootView.setVisibility(View.VISIBLE);
        mIsYYLoadingStart = true;
    }

    public void hideLoading() {
        mLoadingRootView.setVisibility(View.GONE);
        mIsYYLoadingStart = false;
    }

    /** PLAYING hides the overlay, any other state shows it. */
    public void onPlayStatusChanged(VideoPlayInfo info, VideoPlayStatus status) {
        if (status == VideoPlayStatus.PLAYING) hideLoading();
        else if (status != null) showLoading();
    }

    public void onFirstFrameSee(FirstFrameRenderNotifyEvent event) { mLoadingRootView.post(hideLoading); }
}
