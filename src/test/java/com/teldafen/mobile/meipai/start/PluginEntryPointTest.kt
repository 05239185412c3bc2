/*
 * Robolectric tests of the plug-in's entry singleton as the host drives it. initialize must
 * register the plug-in's cores and ApiBridge actions, load routes, follow popularity broadcasts
 * and set a default refresh header. mainEntry must swap the audience and anchor room factories by
 * intent action. The "data" JS module and the cross-app channel and service-page actions must
 * answer as the embedding app expects. Every test starts from TestHost.reset, and tests that read
 * the JS module or the bridge call initialize first, since those are what it registers.
 */
package com.teldafen.mobile.meipai.start

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.teldafen.mobile.meipai.BuildConfig
import com.teldafen.mobile.meipai.LocalServer
import com.teldafen.mobile.meipai.PluginEntryPoint
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.api.*
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackQActivity
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl
import com.teldafen.mobile.meipai.mpapi.impl.*
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.teldafen.mobile.meipai.program.entity.PopularityEntity
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorViewingRoom
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.js.JsBinders
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.yyapi.MI2YYChannelActionImpl
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelLinkCore
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import protocol.server.nano.MeipaiChannel

@RunWith(RobolectricTestRunner::class)
class PluginEntryPointTest {
    /**
     * The process-wide singleton, not a fresh object per test, so every test calls the same
     * instance.
     */
    private val plugin = PluginEntryPoint.INSTANCE
    /**
     * Read on each use, so it is always the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestHost.reset()

    /**
     * Builds a new activity driven through create, start and resume on each call, to serve as
     * context and as host of rooms and pages.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Calls a method of the "data" JS module with an empty JSON object and returns what it hands
     * to its callback; for example, js("appVersion") gives the version name.
     */
    private fun js(method: String): String? {
        var out: String? = null
        // A method that answers through the callback returns null at once; an unknown one returns
        // an error text here instead, as dataModule shows.
        assertNull(JsBinders.invoke("data", method, "{}", { out = it }, null))
        // The callback may come later, so this blocks until it has set out.
        TestHost.waitFor { out != null }
        return out
    }

    /** initialize wires cores, actions (keeping a registered one), routes, popularity and the refresh header. */
    @Test
    fun initialize() {
        // An empty implementation registered before initialize, so the later assertSame checks
        // that initialize keeps an action already there instead of replacing it.
        val login = object : YY2MPLoginAction {}
        ApiBridge.register(YY2MPLoginAction::class.java) { login }
        // With the router stub, inject hands this initializer to @PluginInitalizer fields and
        // addPluginRouteMap loads its routes, so the test route appears only if initialize goes
        // that way.
        ARouter.getInstance().setPluginInitalizer { it["/t4/route"] = MeipaiFeedbackQActivity::class.java }
        plugin.initialize(null)
        // Cleared at once; inject skips null, so later injections get no initializer from this
        // test.
        ARouter.getInstance().setPluginInitalizer(null)
        // Each core must be exactly this implementation class, not merely assignable to the
        // interface.
        mapOf(NewMeipaiUserInfoCore::class.java to NewMeipaiUserInfoCoreImpl::class.java, IMPGiftCore::class.java to MPGiftCoreImpl::class.java,
            IMPTurntableCore::class.java to MPTurntableCoreImpl::class.java, IMeiPaiPkCore::class.java to MeiPaiPkCoreImpl::class.java)
            .forEach { (i, c) -> assertEquals(c, ICoreManagerBase.getCore(i)!!.javaClass) }
        // Each action the plug-in exports must be exactly this class.
        mapOf(MP2YYChannelAction::class.java to MP2YYChannelActionImpl::class.java,
            MP2YYCustomServicePageAction::class.java to MP2YYCustomServicePageActionImpl::class.java,
            YY2MPAppSafeModelAction::class.java to TestYY2MPAppSafeModelActionImpl::class.java,
            YY2MPStartLivePermissionAction::class.java to TestYY2MPStartLivePermissionActionImpl::class.java,
            YY2MPInfoAction::class.java to TestYY2MPInfoActionImpl::class.java)
            .forEach { (i, c) -> assertEquals(c, ApiBridge.getApi(i)!!.javaClass) }
        assertSame(login, ApiBridge.getApi(YY2MPLoginAction::class.java))
        assertEquals(MeipaiFeedbackQActivity::class.java, ARouter.getInstance().getRoute("/t4/route"))
        // A broadcast with popularity 5 and times 6, pushed through the fake ent core.
        TestHost.ent.push(MeiPaiPopularity.PopularityBroadcast().apply { popularity = 5; times = 6 })
        // Runs the tasks queued on the main looper, where the receiver's update is expected to
        // land.
        ShadowLooper.idleMainLooper()
        // Popularity comes first and times second: PopularityEntity(5, 6).
        assertEquals(PopularityEntity(5, 6), PopularityAndTimesReceiver.popularityAndTimes.value)
        // A freshly built layout takes its header from the library's default creator, so a
        // ClassicsHeader as first child shows that initialize set that creator.
        assertTrue(SmartRefreshLayout(app).getChildAt(0) is ClassicsHeader)
    }

    /** Start actions upgrade the audience and anchor rooms, destroy actions downgrade them, others do nothing. */
    @Test
    fun mainEntry() {
        val act = activity()
        // Asks each processor for a room under a new parent and returns the room classes, audience
        // first, then anchor.
        fun rooms() = listOf(ViewingRoomProcessor.getInstance(), AnchorRoomProcessor.getInstance())
            .map { it.createRoom(AudienceLiveViewingRoom(act)).javaClass }
        // LAUNCH_MODE holds comma-separated actions; all those without DESTROY are sent first.
        BuildConfig.LAUNCH_MODE.split(",").filter { "DESTROY" !in it }.forEach { plugin.mainEntry(Intent(it), act, null) }
        // Neither an intent with no action nor an unknown action, even one containing DESTROY, may
        // change the factories, as the next assertion requires.
        plugin.mainEntry(Intent(), act, null)
        plugin.mainEntry(Intent("START_ACTION_OTHER_DESTROY"), act, null)
        // After the start actions, both processors build the plug-in's rooms.
        assertEquals(listOf(MeiPaiAudienceViewingRoom::class.java, MeiPaiAnchorViewingRoom::class.java), rooms())
        // The DESTROY actions must put both back to the base DLViewingRoom.
        BuildConfig.LAUNCH_MODE.split(",").filter { "DESTROY" in it }.forEach { plugin.mainEntry(Intent(it), act, null) }
        assertEquals(listOf(DLViewingRoom::class.java, DLViewingRoom::class.java), rooms())
    }

    /** The "data" JS module answers each method through its callback; an unknown method gives an error. */
    @Test
    fun dataModule() {
        // initialize registers the "data" module that these calls reach.
        plugin.initialize(null)
        // An unknown method answers at once with the error text and needs no arguments or
        // callback.
        assertEquals("error:not match the method", JsBinders.invoke("data", "nope", null, null, null))
        assertEquals(BuildConfig.VERSION_NAME, js("appVersion"))
        // Before any login, the token is empty and the user info has uid 0 and an empty nickname.
        assertEquals("", js("getThirdToken"))
        assertEquals("{\"uid\":0,\"nickname\":\"\"}", js("getUserInfo"))
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore).setCurrentTopMicId(42)
        // The anchor id is the current top-mic id, 42, given as a string.
        assertEquals("42", js("getAnchorId"))
        // Clears the held video info so getLiveId must ask the server, whose answer carries actid
        // "act9".
        MPVideoInfoMgr.onLeaveChannel()
        TestHost.ent.setResponder(MeipaiChannel.VideoInfoReq::class.java) { MeipaiChannel.VideoInfoResp().apply { actid = "act9" } }
        assertEquals("act9", js("getLiveId"))
        // After login as uid 7 with token "tok", getUserInfo takes the uid from the login and the
        // nickname from the screen-info answer, and getThirdToken gives the token.
        LoginUtil.setLogin(7, "u", "tok")
        TestHost.ent.setResponder(MeiPaiUserInfo.UserScreenInfoReq::class.java) {
            MeiPaiUserInfo.UserScreenInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "nick" }
        }
        assertEquals("{\"uid\":7,\"nickname\":\"nick\"}", js("getUserInfo"))
        assertEquals("tok", js("getThirdToken"))
    }

    /** data.getThirdUid gives the server's mpuid on code 0, and "0" on a server or HTTP error or a body that isn't JSON. */
    @Test
    fun getThirdUid() = LocalServer().use { server ->
        plugin.initialize(null)
        // A code of 0 gives data.mpuid, 77, as a string.
        server.answer("/anchor/info", """{"code":0,"data":{"mpuid":77}}""")
        assertEquals("77", js("getThirdUid"))
        // Code 1, HTTP 500 with an empty body, and a body that isn't JSON all give "0".
        server.answer("/anchor/info", """{"code":1}""")
        assertEquals("0", js("getThirdUid"))
        server.answer("/anchor/info", "", 500)
        assertEquals("0", js("getThirdUid"))
        server.answer("/anchor/info", "oops")
        assertEquals("0", js("getThirdUid"))
        // The request is expected to carry the query parameter type=5.
        assertTrue(server.requests.last().contains("type=5"))
    }

    /** The plug-in's channel and service-page actions, as the embedding app gets them from ApiBridge. */
    @Test
    fun crossAppActions() {
        // initialize exports the actions read from ApiBridge below.
        plugin.initialize(null)
        val act = activity()
        val channel = ApiBridge.getApi(MP2YYChannelAction::class.java)!!
        // The channel activity is set on the implementation's static side and read back through
        // the bridged action.
        MI2YYChannelActionImpl.setChannelActivity(act)
        assertSame(act, channel.getChannelActivity())
        assertFalse(channel.isInChannel())
        // instance(11, 22) prepares the join; its second number lands as the channel's subSid, 22.
        channel.instance(11, 22).joinChannel(act)
        assertTrue(channel.isInChannel())
        assertEquals(22L, ICoreManagerBase.getChannelLinkCore().currentChannelInfo!!.subSid)
        // Leaving makes isInChannel false again.
        channel.leaveChannel()
        assertFalse(channel.isInChannel())
        // The list is stored as the raw string, not parsed.
        channel.setChannelList("1,2")
        assertEquals("1,2", MI2YYChannelActionImpl.channels)
        val page = ApiBridge.getApi(MP2YYCustomServicePageAction::class.java)!!
        // The shadow records started activities, and nextStartedActivity takes them one at a time
        // in order, so each check reads the intent of the call just before it.
        val shadow = Shadows.shadowOf(app)
        page.toCustomServicePage(act)
        // The service page is opened by its ACTION_SERVER_CENTER action, the question list by an
        // explicit component.
        assertEquals(MobileLiveFeedback.ACTION_SERVER_CENTER, shadow.nextStartedActivity.action)
        page.toQuestionListPage(act)
        assertEquals(MeipaiFeedbackQActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
