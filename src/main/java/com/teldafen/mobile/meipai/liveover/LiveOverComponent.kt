/*
 * Fills the live-over layout from a LiveOverViewModel scoped to the activity, so other parts of
 * the same activity share its data. It observes three LiveData values, each binding its own views:
 * the background bitmap, the anchor info and the live totals. It then starts the load that fits
 * its side. The audience side asks for the act id without a channel, and the anchor side asks for
 * the totals directly.
 */
package com.teldafen.mobile.meipai.liveover

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog

/**
 * The live-over screen of both sides: background, anchor's nickname and avatar, and the live's totals.
 */
class LiveOverComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        const val TAG = "LiveOverComponent"
    }

    /** Injected by ARouter; when it is not injected, the component behaves as the audience side. */
    @Autowired(name = "isAudience", desc = "true表示观众端组件，false表示开播端组件")
    var isAudience: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_live_over, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MLog.info(TAG, "-- onViewCreated isAudience = $isAudience")
        // The same activity-scoped view model that LiveOverReceiver filled on the audience side.
        val vm = ViewModelProviders.of(activity as FragmentActivity, InjectorUtils.provideLiveOverViewModelFactory())
            .get(LiveOverViewModel::class.java)
        vm.mBgResource.observe(this, Observer {
            view.findViewById<ImageView>(R.id.mImgLiveOverBg).setImageBitmap(it)
        })
        vm.mAnchorInfo.observe(this, Observer {
            // A null anchor info blanks the nickname instead of leaving the old one.
            view.findViewById<TextView>(R.id.mTxtLiveOverNickname).text = it?.nickname ?: ""
            Glide.with(this).load(it?.avatar)
                .apply(RequestOptions.placeholderOf(R.drawable.meipai_default_avatar).circleCrop())
                .into(view.findViewById<ImageView>(R.id.mImgLiveOverAvatar))
        })
        vm.mLiveOverData.observe(this, Observer {
            // Null totals leave the previous texts untouched.
            if (it == null) return@Observer
            val d = it.duration
            // duration is in seconds and is split into hours, minutes and seconds; for example,
            // 3725 gives 01:02:05. Hours above 99 print with more digits.
            view.findViewById<TextView>(R.id.mTxtLiveOverDuration).text =
                getString(R.string.meipai_live_over_duration, String.format("%02d:%02d:%02d", d / 3600, d % 3600 / 60, d % 60))
            view.findViewById<TextView>(R.id.mTxtLiveOverPopularity).text = getString(R.string.meipai_live_over_popularity, it.popularity)
            view.findViewById<TextView>(R.id.mTxtLiveOverTimes).text = getString(R.string.meipai_live_over_times, it.times)
        })
        // The observers are attached before the request, so its answer reaches them.
        if (isAudience) {
            vm.requestAudienceActIdNoChannel()
        } else {
            vm.requestLiveOverData()
        }
    }
}
