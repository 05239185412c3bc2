/*
 * Robolectric tests for the share button of MeiPaiInteractiveComponent. setUp registers a
 * YY2MPShareAction through ApiBridge that only records dialog requests and dismiss calls, answers
 * every ShareReportReq, and sets the current channel to sid 11, ssid 12 with owner 7. Each test
 * hosts the component in a FragmentActivity and taps its share view. It then checks the recorded
 * share info, drives the recorded callback, and reads the requests collected in TestHost.ent.sent.
 */
package com.teldafen.mobile.meipai.function

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.api.MPShareResult
import com.teldafen.mobile.meipai.api.ParamInfo
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.function.audience.MeiPaiInteractiveComponent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelLinkCore
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import protocol.server.nano.MeipaiShare.ShareReportReq
import protocol.server.nano.MeipaiShare.ShareReportResp

@RunWith(RobolectricTestRunner::class)
class MeiPaiInteractiveShareTest {
    /**
     * Each showShareDialog call adds its info and callback here, so a test can check the info and
     * then drive the same callback the component handed out.
     */
    private val shown = mutableListOf<Pair<YYShareInfo, YYShareCallback>>()
    /**
     * Counts dismiss calls; the first test expects exactly one after the activity is destroyed.
     */
    private var dismissed = 0
    /**
     * A getter, so every use casts whatever ChannelLinkCore ICoreManagerBase returns at that
     * moment.
     */
    private val channel get() = ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore

    @Before
    fun setUp() {
        TestHost.reset()
        ApiBridge.register(YY2MPShareAction::class.java) {
            object : YY2MPShareAction {
                override fun showShareDialog(a: Activity, s: YYShareInfo, cb: YYShareCallback) { shown += s to cb }
                override fun dismiss() { dismissed++ }
                override fun onActivityResult(r: Int, c: Int, d: Intent?) {}
            }
        }
        // Every ShareReportReq gets an empty ShareReportResp, so reports complete without each
        // test handling the answer.
        TestHost.ent.setResponder(ShareReportReq::class.java) { ShareReportResp() }
        // These numbers come back in the shared info and in the report as "11 12 7".
        channel.setCurrentChannelInfo(ChannelInfo(11, 12))
        channel.setChannelOwUid(7)
    }

    /**
     * Nickname and avatar are "n" and "a" plus the requested uid, so uid 7 yields "n7" and "a7",
     * which tells the assertions which owner was fetched.
     */
    private fun serveOwners() = TestHost.ent.setResponder(MeiPaiUserInfo.AnchorBaseInfoReq::class.java) { q ->
        MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "n${q.anchorUid}"; avatar = "a${q.anchorUid}" }
    }

    /**
     * setup() takes the activity to resumed, and commitNow attaches the component at once. Idling
     * the main looper runs any posted work before the first tap.
     */
    private fun bar(): Pair<ActivityController<FragmentActivity>, MeiPaiInteractiveComponent> {
        val c = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val bar = MeiPaiInteractiveComponent()
        c.get().supportFragmentManager.beginTransaction().add(android.R.id.content, bar).commitNow()
        ShadowLooper.idleMainLooper()
        return c to bar
    }

    /**
     * view!! throws if the component has no view yet, so call this only on a component returned by
     * bar().
     */
    private fun tap(bar: MeiPaiInteractiveComponent) {
        bar.view!!.findViewById<View>(R.id.meipai_interactive_share).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** A tap shows the owner's cached share info; outcomes but failure are reported; destroy dismisses. */
    @Test
    fun tapSharesFromCacheAndReports() {
        serveOwners()
        val (c, bar) = bar()
        // The cache is cleared only after the component is built. Even so, the test expects a
        // single AnchorBaseInfoReq across the whole run.
        MeiPaiUserInfoCore.clearCache()
        tap(bar)
        val (info, cb) = shown.single()
        assertEquals(YYShareInfo(11, 12, 7, "n7", "a7"), info)
        assertEquals(1, TestHost.ent.sent.count { it is MeiPaiUserInfo.AnchorBaseInfoReq })
        // The platform list is expected in the first report joined by commas as "wx,qq".
        cb.onShowSuccess(ParamInfo(listOf("wx", "qq")))
        // Together with the show and cancel callbacks, five callbacks fire, but only four reports
        // are expected, carrying actions 1 to 4 in send order.
        listOf(MPShareResult.ShareSuccess, MPShareResult.ShareCancel, MPShareResult.ShareFail).forEach { cb.result(it) }
        cb.onDialogCancel()
        val sent = TestHost.ent.sent.filterIsInstance<ShareReportReq>()
        assertEquals(listOf(1, 2, 3, 4), sent.map { it.action })
        assertEquals(listOf("wx,qq", "11 12 7"), listOf(sent[0].platforms, sent[1].run { "$sid $ssid $anchorUid" }))
        // Destroying the activity must reach the registered action's dismiss once.
        c.destroy()
        assertEquals(1, dismissed)
    }

    /** A channel update drops the cached share info, so the next tap fetches the new owner's first. */
    @Test
    fun channelUpdateMakesTapFetch() {
        serveOwners()
        val (_, bar) = bar()
        // The owner changes to 8 before the update to ssid 13. The tap must then show 13, 8 and
        // "n8", so the share info cannot have been kept from before the update.
        channel.setChannelOwUid(8)
        channel.updateChannelInfo(ChannelInfo(11, 13))
        tap(bar)
        assertEquals(YYShareInfo(11, 13, 8, "n8", "a8"), shown.single().first)
    }
}
