/*
 * Robolectric tests for MeiPaiProgramInfoComponent, the room info bar on the audience and anchor
 * sides. setUp resets TestHost, opens a LocalServer for HTTP calls, initialises
 * PopularityAndTimesReceiver and sets top mic 77. It also answers anchor info, follow status and
 * guard requests. The guard and anchorState fields are read when a request is answered, so a test
 * changes them and calls resume() to get the new answers. start hosts a fresh component, push
 * delivers a broadcast and idles the looper, and tearDown closes the server.
 */
package com.teldafen.mobile.meipai.program

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.LocalServer
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.ent.mobile.mp.popularity.server.msg.nano.MeiPaiPopularity
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.dialog.UnionDialogCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelLinkCore
import com.yymobile.core.channel.ChannelState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import protocol.server.nano.MeipaiAudienceList
import protocol.server.nano.MeipaiGuard

@RunWith(RobolectricTestRunner::class)
class MeiPaiProgramInfoComponentTest {
    private val anchor = 77L
    private lateinit var server: LocalServer
    private lateinit var ctl: ActivityController<FragmentActivity>
    private lateinit var c: MeiPaiProgramInfoComponent
    /**
     * Returned as is by the guard responder, so replacing it or changing its fields alters every
     * later answer.
     */
    private var guard = MeipaiGuard.UserGuardInfoResp()
    /**
     * Copied into Result.state on each anchor info answer; expireTipWaitsForAnchorInfo changes it
     * between answers.
     */
    private var anchorState = 0

    @Before
    fun setUp() {
        TestHost.reset()
        server = LocalServer()
        // Initialised before any component is created, so the popularity broadcasts in the tests
        // have a receiver.
        PopularityAndTimesReceiver.init()
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore).setCurrentTopMicId(anchor)
        TestHost.ent.setResponder(MeiPaiUserInfo.AnchorBaseInfoReq::class.java) {
            MeiPaiUserInfo.AnchorBaseInfoResp().apply {
                // Popularity 99999 stays below 100000 and is shown plainly. Times 123456 is
                // 12.3456万, rounded to "12.35万".
                result = MeiPaiUserInfo.Result().also { it.state = anchorState }; nickname = "Ann"; popularity = 99999; times = 123456; anchorLevel = 25
            }
        }
        TestHost.ent.setResponder(MeiPaiUserInfo.FollowStatusReq::class.java) { MeiPaiUserInfo.FollowStatusResp().apply { result = MeiPaiUserInfo.Result() } }
        TestHost.ent.setResponder(MeipaiGuard.UserGuardInfoReq::class.java) { guard }
    }

    @After
    fun tearDown() = server.close()

    private fun start(audience: Boolean = true) {
        ctl = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // isAudience is set before the fragment is added; false selects the anchor side tested at
        // the end.
        c = MeiPaiProgramInfoComponent().also { it.isAudience = audience }
        ctl.get().supportFragmentManager.beginTransaction().add(android.R.id.content, c).commitNow()
        idleMainLooper()
    }

    private fun <V : View> v(id: Int): V = c.view!!.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    /**
     * The guard tests rely on this pause and resume to make the component ask again and pick up
     * changed answers.
     */
    private fun resume() = ctl.pause().resume().also { idleMainLooper() }
    private fun push(b: Any) = TestHost.ent.push(b).also { idleMainLooper() }

    /** Anchor name and level badge; popularity as is below 100000, in 万 above, a broadcast taking over from the anchor info. */
    @Test
    fun anchorLevelAndPopularity() {
        start()
        assertEquals("Ann", text(R.id.mTxtAnchorName))
        assertEquals("25", text(R.id.mTxtAnchorLevel))
        // Level 25 must show the grade-30 badge drawable.
        assertEquals(R.drawable.meipai_icon_anchor_grade_30, shadowOf(v<ImageView>(R.id.mImgAnchorLevel).drawable).createdFromResId)
        assertEquals("人气 99999", text(R.id.mTxtOnlineNum))
        assertEquals("12.35万", text(R.id.mTxtPersonTime))
        // A TaskBroadcast for this anchor's uid hides the level layout.
        push(MeiPaiAnchorTask.TaskBroadcast().apply { anchorUid = anchor })
        assertEquals(GONE, v<View>(R.id.mLyAnchorLevel).visibility)
        // The broadcast's 123456 becomes "人气 12.35万" and its times of 7 shows as "7", replacing
        // the anchor-info values.
        push(MeiPaiPopularity.PopularityBroadcast().apply { popularity = 123456; times = 7 })
        resume()
        assertEquals("人气 12.35万", text(R.id.mTxtOnlineNum))
        assertEquals("7", text(R.id.mTxtPersonTime))
    }

    /** After a room change the next anchor's info shows its popularity again until its own broadcast. */
    @Test
    fun popularityAfterRoomChange() {
        start()
        // A broadcast value is in place before the room change, so the next anchor's own info must
        // replace it.
        push(MeiPaiPopularity.PopularityBroadcast().apply { popularity = 99999; times = 5 })
        val channel = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore
        // The channel is marked In_Channel before leaveChannel. The next anchor is top mic 78,
        // whose answer has popularity 7 and no times, shown as "0".
        channel.setChannelState(ChannelState.In_Channel)
        channel.leaveChannel()
        channel.setCurrentTopMicId(78)
        TestHost.ent.setResponder(MeiPaiUserInfo.AnchorBaseInfoReq::class.java) {
            MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); popularity = 7 }
        }
        channel.joinChannel(ChannelInfo(3, 4))
        idleMainLooper()
        assertEquals("人气 7" to "0", text(R.id.mTxtOnlineNum) to text(R.id.mTxtPersonTime))
    }

    /** The first audience list by HTTP shows at most 20; a list broadcast replaces it. */
    @Test
    fun audienceListCutAt20() {
        // Builds a JSON list of 35 entries with uids 1 to 35, so only the cut keeps it at 20.
        server.answer("/liveRoom/audienceList", (1..35).joinToString(",", """{"data":[""", "]}") { """{"uid":$it}""" })
        start()
        val list = v<RecyclerView>(R.id.mRecyclerView).adapter!!
        // The HTTP answer comes back asynchronously, so the test polls the adapter instead of only
        // idling the looper.
        TestHost.waitFor { list.itemCount > 0 }
        assertEquals(20, list.itemCount)
        // Exactly one request was made, and it named anchor 77.
        assertTrue(server.requests.single().contains("uid=$anchor"))
        // Three users from the broadcast replace the 20 from HTTP.
        push(MeipaiAudienceList.NotiyRoomUserList().apply { users = Array(3) { MeipaiAudienceList.RoomUser() } })
        assertEquals(3, list.itemCount)
    }

    /** Follow tap: signed out opens the login, signed in follows the anchor and hides the button. */
    @Test
    fun followTap() {
        start()
        val follow = v<View>(R.id.mImgFollow)
        // While signed out, the tap starts the login action and the button stays visible.
        follow.performClick()
        assertEquals(LoginUtil.ACTION_LOGIN, shadowOf(ctl.get()).nextStartedActivity.action)
        assertEquals(VISIBLE, follow.visibility)
        // Once signed in, the tap sends a follow for targetUid 77, and the code 0 answer hides the
        // button.
        LoginUtil.setLogin(5, "me", "tok")
        server.answer("/user/follow", """{"code":0}""")
        follow.performClick()
        TestHost.waitFor { follow.visibility == GONE }
        assertTrue(server.requests.any { "/user/follow" in it && "targetUid=$anchor" in it })
    }

    /** Guard views: none, the plain icon, the guard's picture; an expired guard asks with the tip. */
    @Test
    fun guardBranches() {
        start()
        fun vis() = listOf(R.id.mImgSouhuTianTuan, R.id.mImgSouhuTianTuanHas, R.id.mImgSouhuTianTuanLattle).map { v<View>(it).visibility }
        assertEquals(listOf(GONE, GONE, GONE), vis())
        // With open true and no myGuardInfo, only the plain icon shows, and the other two are
        // INVISIBLE rather than GONE.
        guard = MeipaiGuard.UserGuardInfoResp().apply { open = true }
        resume()
        assertEquals(listOf(VISIBLE, INVISIBLE, INVISIBLE), vis())
        // A guard with a picture hides the plain icon and shows the other two.
        guard.myGuardInfo = MeipaiGuard.GuardInfo().apply { picUrl = "file:///g.png" }
        resume()
        assertEquals(listOf(INVISIBLE, VISIBLE, VISIBLE), vis())
        // An expired guard goes back to the plain icon and opens a MeipaiOkDialog naming anchor
        // "Ann" and guard "G".
        guard.myGuardInfo.apply { name = "G"; expired = true }
        resume()
        assertEquals(listOf(VISIBLE, INVISIBLE, INVISIBLE), vis())
        val tip = c.childFragmentManager.fragments.filterIsInstance<MeipaiOkDialog>().single().dialog as AlertDialog
        assertEquals("Ann的守护G已过期，续费后可继续守护Ann", shadowOf(tip).message)
    }

    /** An expire tip before the anchor info shows once that info comes, not again on later updates. */
    @Test
    fun expireTipWaitsForAnchorInfo() {
        // The first anchor info carries state 1 and the later ones 0. After two resumes there must
        // still be only one tip.
        guard.myGuardInfo = MeipaiGuard.GuardInfo().apply { expired = true }
        anchorState = 1
        start()
        anchorState = 0
        resume()
        resume()
        assertEquals(1, c.childFragmentManager.fragments.count { it is MeipaiOkDialog })
    }

    /** Anchor side: exit and back ask in a two-button dialog; only OK ends the live. */
    @Test
    fun anchorExitAsksFirst() {
        start(audience = false)
        val a = ctl.get()
        // Looks the dialog up by UnionDialogCore.TAG on each call, so the second lookup finds the
        // dialog that back opened.
        fun button(which: Int) = ((a.supportFragmentManager.findFragmentByTag(UnionDialogCore.TAG) as DialogFragment).dialog as AlertDialog).getButton(which)
        // On the anchor side the follow button is GONE.
        assertEquals(GONE, v<View>(R.id.mImgFollow).visibility)
        v<View>(R.id.mBtnExitPortrait).performClick()
        idleMainLooper()
        // The negative button closes the dialog without finishing the activity.
        button(BUTTON_NEGATIVE).performClick()
        idleMainLooper()
        assertFalse(a.isFinishing)
        // Back is consumed (true) and asks again.
        assertTrue(c.onBackPressed())
        idleMainLooper()
        // Only the positive button finishes the activity.
        button(BUTTON_POSITIVE).performClick()
        idleMainLooper()
        assertTrue(a.isFinishing)
    }

    /** A component re-added on the same activity still asks on exit; the removed one holds nothing back. */
    @Test
    fun anchorExitAfterReAdd() {
        start(audience = false)
        val fm = ctl.get().supportFragmentManager
        val old = c
        c = MeiPaiProgramInfoComponent().also { it.isAudience = false }
        // The old component is removed and the new one added in one transaction. The exit tap on
        // the new one must still open the dialog.
        fm.beginTransaction().remove(old).add(android.R.id.content, c).commitNow()
        v<View>(R.id.mBtnExitPortrait).performClick()
        idleMainLooper()
        assertNotNull(fm.findFragmentByTag(UnionDialogCore.TAG))
    }
}
