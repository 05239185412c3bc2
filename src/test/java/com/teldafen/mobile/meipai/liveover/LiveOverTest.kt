/*
 * Robolectric tests for LiveOverComponent's end-of-live screen in audience and anchor viewing
 * rooms. room() gives a processor its room class, builds the room on a new FragmentActivity and
 * records both. tearDown then destroys rooms before activities and drops any RxJava scheduler
 * hook. Anchor lookups are answered with the nickname "n" plus uid, and VideoInfoReq answers are
 * set per test. A test then pushes LiveFinishNotify or builds an end config, idles the main
 * looper, and reads the nickname, duration, popularity and times texts.
 */
package com.teldafen.mobile.meipai.liveover

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.support.v4.app.FragmentActivity
import android.widget.ImageView
import android.widget.TextView
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorViewingRoom
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor
import com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig
import com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.media.IMediaCore
import com.yymobile.core.media.MediaCore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import protocol.server.nano.MeipaiChannel
import protocol.server.nano.MeipaiVideoStartLive.LiveFinishNotify
import protocol.server.nano.MeipaiVideoStartLive.LiveOverDataReq
import protocol.server.nano.MeipaiVideoStartLive.LiveOverDataResp
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LiveOverTest {
    /**
     * Kept so tearDown can destroy every activity a test built, including the two in
     * audienceScreenLeavesChannel.
     */
    private val activities = mutableListOf<ActivityController<FragmentActivity>>()
    /**
     * Kept so tearDown can call onDestroy on every room before its activity goes.
     */
    private val rooms = mutableListOf<DLViewingRoom>()
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore

    @Before
    fun setUp() {
        TestHost.reset()
        // Puts MPVideoInfoMgr through its leave-channel path before each test.
        MPVideoInfoMgr.onLeaveChannel()
        // The nickname is "n" plus queryUid, so "n9", "n5" or "n6" on screen shows which uid the
        // screen looked up.
        TestHost.ent.setResponder(MeiPaiUserInfo.InfoCardReq::class.java) { q ->
            MeiPaiUserInfo.InfoCardResp().apply { result = MeiPaiUserInfo.Result(); nickname = "n${q.queryUid}" }
        }
    }

    @After
    fun tearDown() {
        rooms.forEach { it.onDestroy() }
        activities.forEach { it.destroy() }
        // RxJavaPlugins.reset removes the TestScheduler handler that audienceScreenLeavesChannel
        // installs, so later tests do not share it.
        RxJavaPlugins.reset()
    }

    /**
     * upgradeRoomClz selects the class createRoom builds. The room wraps an
     * AudienceLiveViewingRoom on the new activity and gets onCreate(null), as if created with no
     * saved state.
     */
    private fun room(p: ViewingRoomProcessor, clz: Class<out DLViewingRoom>): DLViewingRoom {
        p.upgradeRoomClz(clz)
        val c = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { activities += it }
        return p.createRoom(AudienceLiveViewingRoom(c.get())).also { rooms += it; it.onCreate(null) }
    }

    /**
     * The channel is marked In_Channel after the room exists, so a later No_Channel can only come
     * from the live-over screen leaving.
     */
    private fun audienceRoom() = room(ViewingRoomProcessor.getInstance(), MeiPaiAudienceViewingRoom::class.java)
        .also { channel.setChannelState(ChannelState.In_Channel) }

    /**
     * Sets the act id and anchor uid a VideoInfoReq returns; "" and 0 stand for a room where
     * neither is known.
     */
    private fun videoInfo(actId: String, anchor: Long) = TestHost.ent.setResponder(MeipaiChannel.VideoInfoReq::class.java) {
        MeipaiChannel.VideoInfoResp().apply { actid = actId; uid = anchor }
    }

    /**
     * Both !! throw when the room has no LiveOverComponent or its view is not created yet.
     */
    private fun screen(room: DLViewingRoom) = room.root.findComponent(LiveOverComponent::class.java)!!.view!!

    /**
     * The order is nickname, duration, popularity and times, which every expected list follows.
     */
    private fun texts(room: DLViewingRoom) = listOf(R.id.mTxtLiveOverNickname, R.id.mTxtLiveOverDuration,
        R.id.mTxtLiveOverPopularity, R.id.mTxtLiveOverTimes).map { screen(room).findViewById<TextView>(it).text.toString() }

    /** A pushed LiveFinishNotify puts up the live-over screen (screenshot, totals, anchor) and leaves the channel. */
    @Test
    fun pushedFinishShowsLiveOverScreen() {
        videoInfo("a1", 9)
        val shot = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        (ICoreManagerBase.getCore(IMediaCore::class.java) as MediaCore).setVideoFrame(0, shot)
        val room = audienceRoom()
        // A duration of 3725 s is 1 h 2 min 5 s, which the screen shows as "01:02:05".
        TestHost.ent.push(LiveFinishNotify().apply { duration = 3725; popularity = 12; times = 34 })
        ShadowLooper.idleMainLooper()
        assertEquals(shot, (screen(room).findViewById<ImageView>(R.id.mImgLiveOverBg).drawable as BitmapDrawable).bitmap)
        assertEquals(listOf("n9", "直播时长 01:02:05", "人气 12", "观看人次 34"), texts(room))
        assertEquals(ChannelState.No_Channel, channel.channelState)
    }

    /** The anchor's live-end screen requests the totals by act id and shows the owner from channel-info updates. */
    @Test
    fun anchorEndScreenRequestsByActId() {
        (ICoreManagerBase.getCore(IAnchorLiveCore::class.java) as AnchorLiveCore)
            .setCurrentAnchorInfo(IAnchorLiveCore.AnchorInfo().apply { actid = "a7" })
        // Only act id "a7" earns a duration of 59, so "00:00:59" proves the request carried the
        // anchor's act id.
        TestHost.ent.setResponder(LiveOverDataReq::class.java) { q ->
            LiveOverDataResp().apply { duration = if (q.actid == "a7") 59 else 0; popularity = 1; times = 2 }
        }
        val room = room(AnchorRoomProcessor.getInstance(), MeiPaiAnchorViewingRoom::class.java)
        room.root.build(LiveEndBaseConfig::class.java)
        // The nickname expected below, "n5", can only come from sitOwner 5 in this update.
        channel.updateChannelInfo(ChannelInfo(1, 2).apply { sitOwner = 5 })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("n5", "直播时长 00:00:59", "人气 1", "观看人次 2"), texts(room))
    }

    /** A channel-info update during the anchor's live names the anchor on the end page built later. */
    @Test
    fun anchorEndScreenNamesOwnerSeenDuringLive() {
        val room = room(AnchorRoomProcessor.getInstance(), MeiPaiAnchorViewingRoom::class.java)
        room.root.build(LiveFormalBaseConfig::class.java)
        // This update arrives while the formal-live config is built, before any end page exists.
        // The end page built later must still name 9090.
        channel.updateChannelInfo(ChannelInfo(1, 2).apply { sitOwner = 9090 })
        ShadowLooper.idleMainLooper()
        room.root.build(LiveEndBaseConfig::class.java)
        ShadowLooper.idleMainLooper()
        assertEquals("n9090", texts(room)[0])
    }

    /** No data: leaves 2 s after act id and anchor are known; without them shows the top mic, leaves on the next update. */
    @Test
    fun audienceScreenLeavesChannel() {
        // With a TestScheduler behind the computation scheduler, the 2 s delay runs only when the
        // test advances it.
        val timers = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { timers }
        videoInfo("a1", 9)
        val first = audienceRoom().also { it.root.build(MeiPaiOverBaseConfig::class.java) }
        ShadowLooper.idleMainLooper()
        // The act id and anchor are known at this point, but the screen must not leave before the
        // 2 s pass.
        assertEquals(ChannelState.In_Channel, channel.channelState)
        timers.advanceTimeBy(2, TimeUnit.SECONDS)
        ShadowLooper.idleMainLooper()
        assertEquals("n9" to ChannelState.No_Channel, texts(first)[0] to channel.channelState)

        // With no act id and uid 0, the screen falls back to top mic 4. It stays in the channel
        // until an update names owner 6, which both renames it and leaves.
        videoInfo("", 0)
        channel.setCurrentTopMicId(4)
        val second = audienceRoom().also { it.root.build(MeiPaiOverBaseConfig::class.java) }
        ShadowLooper.idleMainLooper()
        assertEquals("n4" to ChannelState.In_Channel, texts(second)[0] to channel.channelState)
        channel.updateChannelInfo(ChannelInfo(1, 2).apply { sitOwner = 6 })
        ShadowLooper.idleMainLooper()
        assertEquals("n6" to ChannelState.No_Channel, texts(second)[0] to channel.channelState)
    }
}
