/*
 * Switches a viewing room to its live-over scene when a LiveFinishNotify broadcast arrives. init
 * acts only when the room's activity is a FragmentActivity. It obtains the activity-scoped
 * LiveOverViewModel, starts its live-over data subscription and listens for the broadcast. Each
 * notify stores a video screenshot as the view model's background and applies the MeiPaiLiveOver
 * scene. unInit disposes the listener.
 */
package com.teldafen.mobile.meipai.liveover

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.basemedia.watchlive.template.Scene
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.IMediaCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import protocol.server.nano.MeipaiVideoStartLive.LiveFinishNotify

class LiveOverReceiver {
    private var disposable: Disposable? = null
    fun init(liveRoom: IViewingRoom<IChannelBaseParam>) {
        (liveRoom.activity as? FragmentActivity)?.let { ctx ->
            val factory = InjectorUtils.provideLiveOverViewModelFactory()
            // The view model is scoped to the activity, so other components of the same activity
            // get this same instance and share its LiveData.
            val vm = ViewModelProviders.of(ctx, factory).get(LiveOverViewModel::class.java)
            vm.registerLiveOverData()
            disposable = ICoreManagerBase.getEntCore().registerBroadcast(LiveFinishNotify::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        switchLiveRoomToOverComponent(liveRoom, vm)
                    }
        }
    }

    fun unInit() {
        disposable?.dispose()
    }

    private fun switchLiveRoomToOverComponent(liveRoom: IViewingRoom<IChannelBaseParam>, vm: LiveOverViewModel) {
        // Throws when no IMediaCore is registered. The background is set before the scene change.
        val mediaCore = ICoreManagerBase.getCore(IMediaCore::class.java)!!
        val snapshot = mediaCore.getVideoScreenshot(0)
        vm.setLiveOverBackGroundResource(snapshot)
        liveRoom.applySceneToRoot(Scene.ENTERTAINMENT, "MeiPaiLiveOver")
    }
}
