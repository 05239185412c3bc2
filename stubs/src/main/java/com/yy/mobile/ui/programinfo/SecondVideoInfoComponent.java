// Stand-in for the host's second-video info component: the second anchor's name and follow button over the video.
package com.yy.mobile.ui.programinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yymobile.core.user.UserInfo;

/** getLayoutResId's layout holds a TextView right_mic_txt (the name) and an ImageView mic_pic_bg (follow button). */
public abstract class SecondVideoInfoComponent extends Fragment implements IComponent, View.OnClickListener {
    protected ImageView mImageViewBg;
    protected long mSecondMicUid;
    private TextView mNickName;
    private View mRootView;

    protected abstract int getFollowBtnResId();
    protected abstract int getLayoutResId();

    /** Hidden until showComponentLayout. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        String pkg = inflater.getContext().getPackageName();
        mNickName = mRootView.findViewById(getResources().getIdentifier("right_mic_txt", "id", pkg));
        mImageViewBg = mRootView.findViewById(getResources().getIdentifier("mic_pic_bg", "id", pkg));
        mNickName.setOnClickListener(this);
        mImageViewBg.setOnClickListener(this);
        mImageViewBg.setImageResource(getFollowBtnResId());
        hideRootView();
        return mRootView;
    }

    protected View getRootView() { return mRootView; }
    protected void showRootView() { mRootView.setVisibility(View.VISIBLE); }
    protected void hideRootView() { mRootView.setVisibility(View.GONE); }

    /** Shows the component at the common video's top. */
    protected void showComponentLayout() {
        showRootView();
        mRootView.setTranslationY(calculateCommonVideoY());
    }

    /** The common video starts at the screen's top. */
    protected int calculateCommonVideoY() { return 0; }
    protected void setNickName(String name) { mNickName.setText(name); }
    /** The follow button shows only while not followed. */
    protected void setFollowState(boolean followed) { mImageViewBg.setVisibility(followed ? View.GONE : View.VISIBLE); }
    protected String parseName(UserInfo info) { return info == null || info.nickName == null ? "" : info.nickName; }

    protected boolean isNetworkAvailable() {
        NetworkInfo n = ((ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return n != null && n.isConnected();
    }

    protected void checkNetToast() { Toast.makeText(getContext(), "网络不可用", Toast.LENGTH_SHORT).show(); }
}
