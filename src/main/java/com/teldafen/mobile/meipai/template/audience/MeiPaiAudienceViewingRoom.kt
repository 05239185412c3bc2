/*
 * Audience viewing room that adds its own component factory to the root maker and connects channel
 * join and leave to room-level managers. onCreate binds bus events, gets the activity-scoped
 * TextableViewModel, closes any open live room and swaps in a new video loading controller. If the
 * channel was already joined, onCreate runs the join handler directly, because that event came
 * before binding. onDestroy undoes these steps and forces the leave handler if the room is still
 * in the channel. Joining starts the heartbeat, video info and subscribe broadcast handling, and
 * leaving stops them. Swipe previews come from the parent's slip channel stack.
 */
package com.teldafen.mobile.meipai.template.audience

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.duowan.mobile.entlive.ComponentsFactoryIpml_meipai
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.api.YY2MPGoToLiveRoom
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.banner.model.BannerBroadcastReceiver
import com.teldafen.mobile.meipai.channel.pcu.MeiPaiTerminalChannelReportImpl
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.chat.viewmodel.TextableViewModel
import com.teldafen.mobile.meipai.liveover.LiveOverReceiver
import com.teldafen.mobile.meipai.login.MPAudienceMultiLoginChecker
import com.teldafen.mobile.meipai.subscribe.MeiPaiLiveRoomSubscribeBroadcastMgr
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.video.MeipaiVideoLoadingController
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.meidabasicvideoview.compat.loading.AudienceVideoLoadingController
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.util.isPortrait
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channel.slipchannel.SlipChannelInfo

/**
 * designed for
 * <meipai直播间>
 */
class MeiPaiAudienceViewingRoom(private val parentInRoom: IViewingRoom<IChannelBaseParam>) : DLViewingRoom(parentInRoom), EventCompat {

    /**
     * Set only when the activity is a FragmentActivity; otherwise it stays null and its event bind
     * and unbind calls are skipped.
     */
    private var textableViewModel: TextableViewModel? = null

    init {
        // Runs in init, so the factory is already registered before onCreate looks up any
        // components.
        getRoot().maker.addFactory(ComponentsFactoryIpml_meipai())
    }

    companion object {
        private const val TAG = "MeiPaiAudienceViewingRoom"
    }

    private var mMeiPaiAudienceViewingRoomSniperEventBinder: EventBinder? = null

    override fun onEventBind() {
        // The binder is created once and reused, so binding again does not allocate a new one.
        if (mMeiPaiAudienceViewingRoomSniperEventBinder == null) {
            mMeiPaiAudienceViewingRoomSniperEventBinder = `MeiPaiAudienceViewingRoom$$EventBinder`()
        }
        mMeiPaiAudienceViewingRoomSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Does nothing if onEventBind has never run.
        if (mMeiPaiAudienceViewingRoomSniperEventBinder != null) {
            mMeiPaiAudienceViewingRoomSniperEventBinder!!.unBindEvent()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.info(TAG, "MeiPaiAudienceViewingRoom onCreate")
        onEventBind()
        initViewModel()
        //保证进入频道时，直播间已经关闭(h5->直播间)
        ApiBridge.getApi(YY2MPGoToLiveRoom::class.java)?.closeLiveRoom()
        // Replaces the fragment's loading controller; a null loading snapshot becomes an empty
        // string.
        root?.findComponent(AudienceVideoViewFragment::class.java)?.let { audienceVideoViewFragment ->
            audienceVideoViewFragment.setLoadingController(MeipaiVideoLoadingController(audienceVideoViewFragment.rootView, audienceVideoViewFragment.loadingSnapshot ?: ""))
        }

        textableViewModel?.onEventBind()
        val chInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // The join may have happened before this room bound its events. When the state is
        // In_Channel and the channel info is known, the success handler is run directly so the
        // join setup is not missed.
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && chInfo != null) {
            onJoinChannelSuccess(chInfo)
        }
        liveOverReceiver.init(this)
        BannerBroadcastReceiver.get(activity as FragmentActivity).start()
        multiLoginChecker.start()
    }

    /**
     * Property initializers run during construction, before onCreate, so the checker is ready even
     * though it is declared below onCreate.
     */
    private val multiLoginChecker: MPAudienceMultiLoginChecker = MPAudienceMultiLoginChecker()

    private fun initViewModel() {
        if (activity !is FragmentActivity) {
            return
        }
        textableViewModel = ViewModelProviders.of(activity as FragmentActivity)[TextableViewModel::class.java]
    }

    /**
     * Created at construction for the same reason, then initialised in onCreate and released in
     * onDestroy.
     */
    private val liveOverReceiver = LiveOverReceiver()

    override fun onDestroy() {
        MLog.info(TAG, "onDestroy")
        liveOverReceiver.unInit()
        val chInfo = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
        // Channel-scoped managers are stopped before events are unbound, so the heartbeat and
        // video info stop even if no leave event arrives.
        if (ICoreManagerBase.getChannelLinkCore().channelState == ChannelState.In_Channel && chInfo != null) {
            onLeaveCurrentChannel(null)
        }
        onEventUnBind()
        textableViewModel?.onEventUnBind()
        multiLoginChecker.stop()
        super.onDestroy()
    }

    /**
     * Listens on the plugin bus named plugin_pluginunionlive and is delivered synchronously.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    fun onPreLeaveChannel(busEventArgs: IMicAudienceClient_onPreLeaveChannel_EventArgs) {
        MLog.info(TAG, "onPreLeaveChannel called with: busEventArgs = [$busEventArgs]")
        onPreLeaveChannel()
    }

    @BusEvent
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        onJoinChannelSuccess(busEventArgs.info)
    }

    private fun onJoinChannelSuccess(info: ChannelInfo) {
        MLog.info(TAG, "onJoinChannelSuccess")
        // The heartbeat is keyed by the top and sub channel ids of the joined channel.
        MeiPaiTerminalChannelReportImpl.startHeartBeat(info.topSid, info.subSid)
        MPVideoInfoMgr.onJoinChannelSuccess(info.topSid, info.subSid)
        // The touch component may be absent; updateTouchComponentPic still installs the slip
        // delegate and the callback when it is null.
        val touchComponent: MeiPaiTouchComponent? = root.findComponent(MeiPaiTouchComponent::class.java)
        updateTouchComponentPic(touchComponent)
        MeiPaiLiveRoomSubscribeBroadcastMgr.onJoinChannel()
        MPAudienceLiveStatistic.intoLiveRoom()
    }

    @BusEvent
    fun onLeaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs?) {
        MLog.info(TAG, "onLeaveCurrentChannel")
        MeiPaiLiveRoomSubscribeBroadcastMgr.onLeaveChannel()
        MPVideoInfoMgr.onLeaveChannel()
        MeiPaiTerminalChannelReportImpl.stopHeartBeat()

    }

    @BusEvent
    fun onLoginAccountChange(event: IAuthClient_onLoginAccountChanged_EventArgs) {
        MLog.info(TAG, "onLoginAccountChange")
        // Cached user info belongs to the previous account, so the cache is cleared.
        MeiPaiUserInfoCore.clearCache()
    }


    private fun onPreLeaveChannel() {
        // In a portrait room, while the swipe-tip flag is false (its default), a tip notification
        // is posted and the room stays in the channel. The room leaves only once the flag is true
        // or the screen is not portrait.
        if (!CommonPref.instance().getBoolean("shared_pref_name_swipe_tip", false)
                && activity.isPortrait()) { //首先确保是竖屏直播间
            RxBus.getDefault().post(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs())
            return
        }

        // Before leaving the channel and finishing the activity, the brightness cache is set to
        // -1.
        ICoreManagerBase.getCore(IBasicFunctionCore::class.java)?.setLiveRoomBrightnessCache(-1)
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        activity!!.finish()
    }

    override fun onAllUIComponentDone() {
        super.onAllUIComponentDone()
        // Attaches the parent's swipe listener and refreshes the previews only after all UI
        // components are built, when the touch component can be found.
        initSwipeListener()
    }

    private fun initSwipeListener() {
        val touchComponent: MeiPaiTouchComponent? = root.findComponent(MeiPaiTouchComponent::class.java)
        touchComponent?.setSwipeListener(parentInRoom.swipeListener)
        updateTouchComponentPic(touchComponent)
    }

    private fun updateTouchComponentPic(touchComponent: MeiPaiTouchComponent?) {
        // Runs only when the room is hosted by AudienceLiveViewingRoom; otherwise no slip
        // delegate, callback or previews are set.
        if (parent is AudienceLiveViewingRoom) {
            val parent = parent as AudienceLiveViewingRoom
            parent.setSlipChannelDelegate(touchComponentSlipChannelDelegate)
            val slipChannel = parent.getmSlipChannel()
            // The notify callback is replaced on each call and receives the current touch
            // component, which may be null.
            slipChannel.setDataSetNotifyCallback(SlipChannelDataSetNotifyCallback(touchComponent, slipChannel))
            if (touchComponent != null) {
                // Uses the thumbnails of the previous and next entries in the share stack. A
                // missing neighbour, or one that is not a SlipChannelInfo, gives an empty string.
                touchComponent.setSwipeDrawables(
                        (slipChannel.infoShareStack.prev as? SlipChannelInfo)?.thumb ?: "",
                        (slipChannel.infoShareStack.next as? SlipChannelInfo)?.thumb ?: "")
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base handling, the result is also passed to the share action API when that API
        // is available.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.onActivityResult(requestCode, resultCode, data)
    }
}
