/*
 * Touch layer holding the previous and next rooms' thumb URLs and the parent room's swipe
 * listener. It draws each thumb into its own ImageView and turns vertical flings into onSwipe
 * calls. Thumbs set before the view exists are kept and drawn in onViewCreated; thumbs set later
 * redraw at once.
 */
package com.teldafen.mobile.meipai.touch

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.watchlive.activity.SwipeListener
import com.teldafen.mobile.meipai.R
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

/** Middle touch layer (中间点击层): shows the previous and next rooms' thumbs; a vertical fling swipes to one. */
class MeiPaiTouchComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        const val TAG = "MeiPaiTouchComponent"
    }

    private var mSwipeListener: SwipeListener? = null
    private var mPrevThumb = ""
    private var mNextThumb = ""

    /** The parent room's listener, told of each fling (up: next room). */
    fun setSwipeListener(listener: SwipeListener?) {
        mSwipeListener = listener
    }

    /** Thumb URLs of the previous and next rooms; "" hides that preview. */
    fun setSwipeDrawables(prev: String, next: String) {
        MLog.info(TAG, "setSwipeDrawables prev = %s, next = %s", prev, next)
        mPrevThumb = prev
        mNextThumb = next
        // view is null before onCreateView and after the view is destroyed; the URLs wait for the
        // next view.
        view?.let { showThumbs(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.meipai_component_touch, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showThumbs(view)
        val detector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            // The touch listener returns this result. A view that declines ACTION_DOWN gets no
            // more events of that gesture, so onFling would never run.
            override fun onDown(e: MotionEvent) = true

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                // Ties and mostly horizontal flings are not handled. Example: velocityX 300 with
                // velocityY -900 is vertical, and since velocityY is negative it swipes up.
                if (Math.abs(velocityY) <= Math.abs(velocityX)) return false
                mSwipeListener?.onSwipe(velocityY < 0)
                return true
            }
        })
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    private fun showThumbs(view: View) {
        showThumb(view.findViewById(R.id.meipai_touch_prev_preview), mPrevThumb)
        showThumb(view.findViewById(R.id.meipai_touch_next_preview), mNextThumb)
    }

    private fun showThumb(image: ImageView, url: String) {
        image.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        // Glide.with(this) ties the load to this fragment's lifecycle. For an empty URL the view
        // is only hidden, and its old image stays in place.
        if (url.isNotEmpty()) Glide.with(this).load(url).into(image)
    }
}
