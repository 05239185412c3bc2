/*
 * Robolectric tests of the audience room the plug-in installs: a join before and after the room
 * exists, the leave request, an account change, both templates' components, the after-clear anchor
 * name and the video loading overlay. setUp routes every computation-scheduler timer to one
 * TestScheduler, so timed work such as heartbeats runs only when a test triggers or advances it.
 * It also sets the fake ent core to echo the asked uid or sid into its answers, so each value
 * shows which request made it. Rooms are made through room() and destroyed in tearDown, before the
 * schedulers are restored.
 */
package com.teldafen.mobile.meipai.template

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.teldafen.mobile.meipai.PluginEntryPoint
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardDialog
import com.teldafen.mobile.meipai.program.MeiPaiProgramInfoComponent
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel
import com.teldafen.mobile.meipai.touch.MeiPaiTouchComponent
import com.teldafen.mobile.meipai.touch.MeipaiAfterClearComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus.*
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import protocol.server.nano.MeipaiChannel
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MeiPaiAudienceViewingRoomTest {
    /**
     * Virtual clock for computation-scheduler work; nothing on it runs until triggerActions or
     * advanceTimeBy.
     */
    private val timers = TestScheduler()
    /**
     * Every room made in a test, so tearDown can destroy each one once.
     */
    private val rooms = mutableListOf<DLViewingRoom>()
    private lateinit var activity: FragmentActivity
    private lateinit var parent: AudienceLiveViewingRoom
    /**
     * Cast to ChannelLinkCore, whose joinChannel, setCurrentTopMicId and updateChannelInfo the
     * tests call.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore

    @Before
    fun setUp() {
        TestHost.reset()
        // Set before any room is made, so every Schedulers.computation() call the rooms make
        // afterwards returns timers.
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        // The nickname is "n" followed by the asked uid, so anchor 5 is named "n5" and shown as
        // "@n5".
        TestHost.ent.setResponder(MeiPaiUserInfo.AnchorBaseInfoReq::class.java) {
            MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "n${it.anchorUid}" }
        }
        // The actid is "a" followed by the channel sid, so joining sid 1 gives "a1".
        TestHost.ent.setResponder(MeipaiChannel.VideoInfoReq::class.java) { MeipaiChannel.VideoInfoResp().apply { actid = "a${it.sid}" } }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // One parent for the whole test; every room, audience or anchor, is created under it.
        parent = AudienceLiveViewingRoom(activity)
    }

    @After
    fun tearDown() {
        // Destroys every room still listed, so no room outlives its test.
        rooms.forEach { it.onDestroy() }
        // Restores the default schedulers, so the TestScheduler does not carry into the next test.
        RxJavaPlugins.reset()
    }

    /**
     * Sends the main start action first, which makes ViewingRoomProcessor build the plug-in's
     * audience room (see PluginEntryPointTest.mainEntry), then creates that room with no saved
     * state and records it.
     */
    private fun room(): DLViewingRoom {
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_ACTION_MEIPAI_MAIN"), activity, null)
        return ViewingRoomProcessor.getInstance().createRoom(parent).also { rooms += it; it.onCreate(null) }
    }

    /**
     * Also builds the components of MeiPaiBaseConfig and runs the main looper so their posted work
     * is done.
     */
    private fun built() = room().also { it.root.build(MeiPaiBaseConfig::class.java); ShadowLooper.idleMainLooper() }

    /**
     * The messages the fake ent core has sent so far, of type T only.
     */
    private inline fun <reified T> sent() = TestHost.ent.sent.filterIsInstance<T>()

    /**
     * Runs the timer actions due at the current virtual time without moving it, then counts the
     * heartbeats sent so far for the given sid.
     */
    private fun heartbeats(sid: Long): Int {
        timers.triggerActions()
        return sent<MeipaiChannel.HeartBeatReq>().count { it.sid == sid }
    }

    /**
     * A slip-channel entry whose only set field is the thumbnail.
     */
    private fun thumb(url: String) = SlipChannelInfo().apply { thumb = url }

    /** A join before create is replayed and one after is handled: heartbeat, video info, entry report, previews and follow broadcasts, until leaving. */
    @Test
    fun joinAndLeave() {
        // Logged in as uid 7, so follow broadcasts with uid 7 are the current user's.
        LoginUtil.setLogin(7, "a", "t")
        // Three entries with the current one at index 1; its neighbours have thumbnails, so the
        // next-preview view is expected to be visible.
        parent.getmSlipChannel().setInfos(listOf(thumb("p"), thumb(""), thumb("n")), 1)
        // Joined before any room exists, so the room must replay this join when it is created.
        channel.joinChannel(ChannelInfo(1, 2))
        val room = built()
        // One heartbeat for sid 1 at virtual time zero, together with the video info "a1" and one
        // entry report.
        assertEquals(1, heartbeats(1))
        assertEquals("a1", MPVideoInfoMgr.currentVideoInfo!!.actid)
        assertEquals(1, sent<MeipaiChannel.IntoLiveRoomReq>().size)
        val touch = room.root.findComponent(MeiPaiTouchComponent::class.java)!!.view!!
        assertEquals(View.VISIBLE, touch.findViewById<View>(R.id.meipai_touch_next_preview).visibility)
        // After leaving, a minute of virtual time must add no heartbeat for sid 1, and the video
        // info must be gone.
        channel.leaveChannel()
        ShadowLooper.idleMainLooper()
        timers.advanceTimeBy(60, TimeUnit.SECONDS)
        assertEquals(1, heartbeats(1))
        assertNull(MPVideoInfoMgr.currentVideoInfo)
        // A follow broadcast for the current user while out of the channel must not reach
        // subscribeBroadcast.
        TestHost.ent.push(MeipaiChannel.FollowBroadcast().apply { uid = 7; anchorUid = 8 })
        ShadowLooper.idleMainLooper()
        assertNotEquals(8L, MeiPaiProgramInfoViewModel.subscribeBroadcast.value)
        // Drops the notify callback and leaves a single entry at index 0, so there is no next
        // thumbnail and the rejoin must hide the preview.
        parent.getmSlipChannel().run { setDataSetNotifyCallback(null); setInfos(listOf(thumb("p")), 0) }
        // A join after the room exists, which the room handles directly.
        channel.joinChannel(ChannelInfo(3, 4))
        ShadowLooper.idleMainLooper()
        assertEquals(1, heartbeats(3))
        assertEquals("a3", MPVideoInfoMgr.currentVideoInfo!!.actid)
        assertEquals(View.GONE, touch.findViewById<View>(R.id.meipai_touch_next_preview).visibility)
        // Back in a channel, the same kind of broadcast now sets subscribeBroadcast to its anchor
        // uid, 9.
        TestHost.ent.push(MeipaiChannel.FollowBroadcast().apply { uid = 7; anchorUid = 9 })
        ShadowLooper.idleMainLooper()
        assertEquals(9L, MeiPaiProgramInfoViewModel.subscribeBroadcast.value)
    }

    /** A leave request posts the swipe tip while the tip pref is false in portrait, else leaves the channel and finishes the activity. */
    @Test
    fun leaveRequest() {
        channel.joinChannel(ChannelInfo(1, 2))
        room()
        // Collects the swipe-tip notifications posted on RxBus.
        val tips = RxBus.getDefault().register(IBasicFunctionClient_onSwipeSwitchTipNotify_EventArgs::class.java).test()
        // With the swipe-tip pref not set, a leave request is expected to post one tip and to
        // leave both the channel and the activity as they are.
        PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
        tips.assertValueCount(1)
        assertEquals(ChannelState.In_Channel, channel.channelState)
        assertFalse(activity.isFinishing)
        // With the pref true, the same request posts no tip, leaves the channel and finishes the
        // activity.
        CommonPref.instance().putBoolean("shared_pref_name_swipe_tip", true)
        PluginBus.get().post(IMicAudienceClient_onPreLeaveChannel_EventArgs(true))
        tips.assertValueCount(1)
        assertEquals(ChannelState.No_Channel, channel.channelState)
        assertTrue(activity.isFinishing)
    }

    /** An account change clears the user-info cache, so the next lookup asks the server again. */
    @Test
    fun accountChange() {
        room()
        // Two lookups of uid 5 send one request; the second is served from the cache.
        repeat(2) { MeiPaiUserInfoCore.requestMPBasicUserInfo(5).test().assertNoErrors() }
        assertEquals(1, sent<MeiPaiUserInfo.AnchorBaseInfoReq>().size)
        // Switches account and runs the looper so the change is handled before the next lookup,
        // which must go to the server again.
        LoginUtil.setLogin(8, "b", "t")
        ShadowLooper.idleMainLooper()
        MeiPaiUserInfoCore.requestMPBasicUserInfo(5).test()
        assertEquals(2, sent<MeiPaiUserInfo.AnchorBaseInfoReq>().size)
    }

    /** The factory builds the audience template's components (touch layer found, header on the audience side) and the anchor's with isAudience = false. */
    @Test
    fun templates() {
        val room = built()
        // The audience template is expected to add 15 fragments to the activity.
        assertEquals(15, activity.supportFragmentManager.fragments.size)
        assertNotNull(room.root.findComponent(MeiPaiTouchComponent::class.java))
        assertTrue(room.root.findComponent(MeiPaiProgramInfoComponent::class.java)!!.isAudience)
        // Destroyed here and removed from rooms, so tearDown does not destroy it a second time.
        rooms.remove(room.apply { onDestroy() })
        // The anchor start action makes AnchorRoomProcessor build the anchor room, under the same
        // parent.
        PluginEntryPoint.INSTANCE.mainEntry(Intent("START_MEIPAI_ANCHOR_ACTION"), activity, null)
        val anchor = AnchorRoomProcessor.getInstance().createRoom(parent).also { rooms += it; it.onCreate(null) }
        anchor.root.build(LiveFormalBaseConfig::class.java)
        // The activity's manager is expected to hold 14 fragments once the anchor template is
        // built.
        assertEquals(14, activity.supportFragmentManager.fragments.size)
        assertFalse(anchor.root.findComponent(MeiPaiProgramInfoComponent::class.java)!!.isAudience)
    }

    /** The after-clear layer names the top-mic anchor, then each new owner, and a tap opens that anchor's card. */
    @Test
    fun afterClearName() {
        // Set before building, so the first name comes from top-mic uid 5 and reads "@n5" through
        // the echoing responder.
        channel.setCurrentTopMicId(5)
        val clear = built().root.findComponent(MeipaiAfterClearComponent::class.java)!!
        val name = clear.view!!.findViewById<TextView>(R.id.meipai_after_clear_anchor_name)
        assertEquals("@n5", name.text.toString())
        // A new sit owner, 6, renames the layer to "@n6" once the looper runs.
        channel.updateChannelInfo(ChannelInfo(1, 2).apply { sitOwner = 6 })
        ShadowLooper.idleMainLooper()
        assertEquals("@n6", name.text.toString())
        // The tap opens the personal card in the layer's child fragment manager, with 6 as its uid
        // argument.
        name.performClick()
        ShadowLooper.idleMainLooper()
        val card = clear.childFragmentManager.findFragmentByTag(MeipaiPersonalCardDialog.TAG)!!
        assertEquals(6L, card.arguments!!.getLong("uid"))
    }

    /** LOADING shows the label, PLAYING hides the overlay, mic 1 stopping in a mix keeps it hidden, STOP shows it and says "暂无直播" after 5 s. */
    @Test
    fun loadingOverlay() {
        // Uses room() without building a config; the video fragment is expected to be found
        // anyway.
        val video = room().root.findComponent(AudienceVideoViewFragment::class.java)!!
        val ctl = video.loadingController
        // The overlay is the first child of the fragment's root view, and the label is the
        // overlay's last child.
        val overlay = (video.rootView as ViewGroup).getChildAt(0) as ViewGroup
        val label = overlay.getChildAt(overlay.childCount - 1) as TextView
        // LOADING shows the overlay with the loading text.
        ctl.onPlayStatusChanged(null, LOADING)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals("视频加载中...", label.text.toString())
        ctl.onPlayStatusChanged(null, PLAYING)
        assertEquals(View.GONE, overlay.visibility)
        // A STOP whose play info has 1 as its first value leaves the overlay hidden; the next one,
        // with 0, shows it.
        ctl.onPlayStatusChanged(VideoPlayInfo(1, true), STOP)
        assertEquals(View.GONE, overlay.visibility)
        ctl.onPlayStatusChanged(VideoPlayInfo(0, true), STOP)
        // 4,900 ms after the STOP the label still has the loading text; 100 ms more, 5,000 ms in
        // all, switches it to the no-live text.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals("视频加载中...", label.text.toString())
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals("暂无直播", label.text.toString())
        assertEquals(View.VISIBLE, overlay.visibility)
    }
}
