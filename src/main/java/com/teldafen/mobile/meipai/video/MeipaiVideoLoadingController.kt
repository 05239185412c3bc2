/*
 * Adapts the audience video loading overlay. It hides the base class's own text views, adds a
 * centered 140x40 dp label to the loading root, and drives the overlay from play-status and
 * first-frame events. A STOP status shows loading and schedules hideLoading after 5000 ms;
 * hideLoading keeps the overlay visible but switches the label to the no-live tip. PLAYING or a
 * first frame hides the overlay and cancels that pending callback. The label text is shared state,
 * written only through updateText.
 */
package com.teldafen.mobile.meipai.video

import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.FirstFrameRenderNotifyEvent
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class MeipaiVideoLoadingController(
    root: View, snapshot: String
) : AudienceVideoLoadingController(root, snapshot) {

    companion object {
        const val TAG = "MeipaiVideoLoadingController"
    }

    private var newTextView: TextView? = null
    private var tvView: TextView? = null


    /**
     * The base-class text views are hidden before addViews runs, so only the added label shows
     * text.
     */
    init {
        mTvCodeRateChanging.visibility = View.GONE
        tvView = mRootView.findViewById(R.id.tv_audience_video_loading)
        tvView?.visibility = View.GONE;
        addViews()
    }

    private fun addViews() {
        //set tv text
        val textView = TextView(mRootView.context)
        textView.setBackgroundResource(R.drawable.meipai_bg_video_loading_text)
        textView.text = "视频加载中..."
        textView.textSize = 15f
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.CENTER

        val textViewWidth = ResolutionUtils.convertDpToPixel(140f, mRootView.context).toInt()
        val textViewHeight = ResolutionUtils.convertDpToPixel(40f, mRootView.context).toInt()
        val layoutParams = RelativeLayout.LayoutParams(textViewWidth, textViewHeight)

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        textView.layoutParams = layoutParams

        // mLoadingRootView must be a RelativeLayout or this cast throws; the CENTER_IN_PARENT rule
        // only takes effect inside a RelativeLayout.
        newTextView = textView
        (mLoadingRootView as RelativeLayout).addView(newTextView)
    }

    override fun initLoadingImageView() {
        super.initLoadingImageView()
        val layoutParams = mIvYYLoading.layoutParams
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
    }

    override fun onPlayStatusChanged(info: VideoPlayInfo?, status: VideoPlayStatus?) {
        MLog.info(TAG, "onPlayStatusChanged, playStatus: %s, playInfo: %s", status, info)

        status ?: return
        when (status) {
            VideoPlayStatus.LOADING -> {
                // Disposes mNoLiveLoadingDisposable before showing loading, but only when it is
                // non-null and still active.
                if (mNoLiveLoadingDisposable != null && !mNoLiveLoadingDisposable!!.isDisposed) {
                    mNoLiveLoadingDisposable!!.dispose()
                }
                showLoading()
            }
            VideoPlayStatus.PLAYING -> {
                hideLoadingDuringPlaying()
            }
            VideoPlayStatus.STOP -> {
                // In a mixed layout, the stream at micPos 1 is skipped, so its stop leaves the
                // overlay as it is.
                if (info != null && info.micPos == 1 && info.isMixLayout) {
                    MLog.info(TAG, "on play stop, is second mic, do nothing!")
                    return
                }
                showLoading()
                mLoadingRootView.postDelayed(hideLoading, 5000)
            }
            else -> {
            }
        }
    }

    private fun updateText(isLoading: Boolean){
        if (newTextView != null) {
            val tips = if (isLoading) "视频加载中..." else "暂无直播"
            newTextView?.text = tips
        }
    }


    private fun hideLoadingDuringPlaying() {
        mLoadingRootView.visibility = View.GONE
        // Removing the pending hideLoading stops a 5000 ms callback from an earlier STOP from
        // showing the overlay again with the no-live tip after playback has started.
        mLoadingRootView.removeCallbacks(hideLoading)
    }

    override fun onFirstFrameSee(event: FirstFrameRenderNotifyEvent?) {
        // View changes must happen on the main thread, so events from other threads are posted to
        // the loading root's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideLoadingDuringPlaying()
        } else {
            mLoadingRootView.post(Runnable { hideLoadingDuringPlaying() })
        }
    }

    override fun hideLoading() {
        MLog.info(TAG, "hideLoading called")
        mLoadingRootView.visibility = View.VISIBLE
        mIsYYLoadingStart = false
        updateText(false)
    }

    override fun showLoading() {
        mIsYYLoadingStart = false
        super.showLoading()
        updateText(true)
    }
}
