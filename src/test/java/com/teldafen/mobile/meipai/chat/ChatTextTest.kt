/*
 * Robolectric tests of chat lines. They cover MPCMTextFactory building a template string with
 * placeholders, icons and colour from a sender; create by uid resolving the sender through
 * MeiPaiUserInfoCore and its fallbacks; and the audience room's enter request and enter broadcast
 * end to end. setUp logs in uid 9 and answers every UserScreenInfoReq with nickname "Me" and the
 * current state.
 */
package com.teldafen.mobile.meipai.chat

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.teldafen.mobile.meipai.LocalServer
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.message.bean.*
import com.teldafen.mobile.meipai.chat.message.passthrough.*
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.*
import com.teldafen.mobile.meipai.chat.model.MeiPaiMedalChangeModule
import com.teldafen.mobile.meipai.chat.viewmodel.TextableViewModel
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.*
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo.*
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yy.mobile.util.TelephonyUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatTextTest {
    /**
     * Read when each request is answered; lineFromUid switches it from 0 to 1 to make later
     * lookups fail.
     */
    private var state = 0

    @Before
    fun setUp() {
        TestHost.reset()
        LoginUtil.setLogin(9, "acct", "t")
        TestHost.ent.setResponder(UserScreenInfoReq::class.java) { UserScreenInfoResp().apply { result = Result().also { it.state = state }; nickname = "Me" } }
    }

    /** A line: level badge, medals and nickname take placeholders in order, then text and a colour. */
    @Test
    fun lineFromSender() {
        val user = MPChatUserInfo(nickname = "Ann", userLevel = 20, medalList = listOf(MPMedal(1, "m1"), MPMedal(2))).also { it.uid = 7 }
        val text = MPCMTextFactory.create(user) { it.addNickName(it.sender); it.addPlainText("hi"); it.textColor(0xFFFF0000.toInt()) }
        // Placeholders count from 0: the level badge is 0, medal m1 is 1 and the nickname is 2. So
        // the medal with a null icon adds neither an icon nor a placeholder. The colour 0xFFFF0000
        // comes out as "#ffff0000".
        val icons = listOf(MPCMIcon("local://image/user_level?name=user_level_3", 0, null), MPCMIcon("m1", 1, null))
        assertEquals(MPCMText(listOf(MPCMUserInfo(7, "Ann", 2, null)), "{Lv20} {#} {#} hi", icons, "#ffff0000", null), text)
    }

    /** create(uid) on the main thread: a failed forced lookup falls back to the cache, then to cached names; uid <= 0 gives an empty sender. */
    @Test
    fun lineFromUid() {
        // Fills the cache for uid 9 while state is still 0.
        MeiPaiUserInfoCore.requestChatUserInfo(9).blockingGet()
        state = 1
        MeiPaiMedalChangeModule.markChanged()
        val senders = mutableListOf<MPChatUserInfo>()
        MPCMTextFactory.create(9) { senders += it.sender }
        // The two requests are the priming one and the forced one. The callback is still pending,
        // because it is delivered only once the main looper runs.
        assertEquals(2, TestHost.ent.sent.size)
        assertTrue(senders.isEmpty())
        ShadowLooper.idleMainLooper()
        // With the cache cleared, the expected sender uses "acct", the account name given to
        // LoginUtil.setLogin.
        MeiPaiUserInfoCore.clearCache()
        MPCMTextFactory.create(9) { senders += it.sender }
        ShadowLooper.idleMainLooper()
        MPCMTextFactory.create(0) { senders += it.sender }
        assertEquals(listOf("Me" to 9L, "acct" to 9L, "" to -1L), senders.map { it.nickname to it.uid })
    }

    /** In the audience room, joining sends the enter request; an enter broadcast becomes an "entered" chat line. */
    @Test
    fun enterBroadcast() = LocalServer().use {
        TestHost.ent.setResponder(MPCMBroadcastReq::class.java) { EnterBroadcastRsp() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ViewingRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAudienceViewingRoom::class.java)
        val room = ViewingRoomProcessor.getInstance().createRoom(AudienceLiveViewingRoom(activity))
        room.onCreate(null)
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore).joinChannel(ChannelInfo(11, 12))
        val app = RuntimeEnvironment.getApplication()
        val data = MPEnterBroadcastReqData("Me", TelephonyUtils.getMac(app), TelephonyUtils.getImei(app), null, "")
        // The joined ChannelInfo(11, 12) reappears as MPCMBroadcastData(11, 12) in the single
        // request, whose nickname "Me" comes from setUp's responder.
        assertEquals(MPCMBroadcastReq(MPCMBroadcastData(11, 12), data), TestHost.ent.sent.filterIsInstance<MPCMBroadcastReq<*>>().single())
        TestHost.ent.push(EnterBroadcastRsp(listOf(MPEnterBroadcastRspData(7, "Bob"))))
        ShadowLooper.idleMainLooper()
        // TextableViewModel is scoped to the activity, so this lookup returns the instance the
        // room's components write lines to.
        val line = ViewModelProviders.of(activity)[TextableViewModel::class.java].mTextLiveData.value
        assertEquals(MPCMText(listOf(MPCMUserInfo(7, "Bob", 0, null)), "{#} 进入直播间", emptyList(), null, null), line)
        room.onDestroy()
        // Reverses the upgradeRoomClz call above so it does not carry into other tests in this
        // JVM.
        ViewingRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAudienceViewingRoom::class.java)
    }
}
