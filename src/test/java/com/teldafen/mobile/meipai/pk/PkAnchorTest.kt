/*
 * Robolectric tests for the anchor-side PK UI. They check how MeiPaiPkHostComponent reacts to
 * pushed PkStatusBroadcast values, and how MeipaiSecondVideoInfoComponent follows the current
 * scene. host() puts a fragment on a new activity and records every curBehave value of its
 * AnchorLiveViewModule. cross and effect read LianmaiCore's cross link and PkArManager's playing
 * URL at each use. Timers are driven by idling the main looper for a set span, and tearDown clears
 * the stream uids and arena flag set in secondAnchorOverlay.
 */
package com.teldafen.mobile.meipai.pk

import android.graphics.drawable.GradientDrawable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.pk.ui.MeiPaiPkHostComponent
import com.teldafen.mobile.meipai.pk.utils.PkArManager
import com.teldafen.mobile.meipai.secondvideo.MeipaiSecondVideoInfoComponent
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.SceneBehave
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiCore
import com.yy.mobile.pluginstartlive.startlivecore.AnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yymobile.core.ICoreManagerBase
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import protocol.server.nano.MeipaiPk
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class PkAnchorTest {
    private lateinit var a: FragmentActivity
    /**
     * Every scene value delivered after host(), in order. Comparing the whole list shows both
     * which scenes were set and how many times.
     */
    private val scenes = mutableListOf<SceneBehave?>()
    /**
     * The !! throws if AnchorLiveViewModule has nothing for a, so use this only after host().
     */
    private val module get() = AnchorLiveViewModule[a]!!
    private val cross get() = (ICoreManagerBase.getCore(ILianmaiCore::class.java) as LianmaiCore).cross
    private val effect get() = PkArManager.getInstence().playingUrl

    @Before
    fun setUp() {
        TestHost.reset()
        // Clears any effect left in the PkArManager singleton, so effect reflects only this test.
        PkArManager.getInstence().clearPkArEffect()
    }

    @After
    fun tearDown() {
        VideoStreamCompat.getInstance().setStreamUids()
        AudienceMetadataManager.getInstance().setArenaLive(false)
    }

    /**
     * The observer is added after commitNow and is never removed.
     */
    private fun <F : Fragment> host(f: F): F {
        a = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        module.curBehave.observeForever { scenes.add(it) }
        return f
    }

    /**
     * Every pushed status has rstatus 1, and f fills in the rest. The looper is idled so the
     * component has handled the push before the next line.
     */
    private fun push(type: Int, f: MeipaiPk.PkStatus.() -> Unit = {}) {
        TestHost.ent.push(MeipaiPk.PkStatusBroadcast().apply { status.type = type; status.rstatus = 1; status.f() })
        ShadowLooper.idleMainLooper()
    }

    /**
     * Runs main-looper tasks that fall due within the next ms milliseconds, which drives the
     * component's timers.
     */
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

    /** 4 -> 5 -> 6 with rstatus 1: LIANMAI once, coloured background, cross link, exit held, one result effect. */
    @Test
    fun statusFourToSix() {
        val view = host(MeiPaiPkHostComponent()).view as ViewGroup
        // rightUid 7, rtopcid 8 and rsubcid 9 must become the cross link [7, 8, 9].
        push(4) { leftTime = 3; rightUid = 7; rtopcid = 8; rsubcid = 9; needChangeColor = true }
        assertTrue(view.getChildAt(0).background is GradientDrawable)
        assertEquals(listOf(7L, 8L, 9L), cross)
        // During the PK, the anchor's exit request must not finish the activity.
        module.onAnchorExit(a.supportFragmentManager, a)
        assertFalse(a.isFinishing)
        idle(3000)
        push(5) { leftTime = 60 }
        // Two type 6 pushes carry different URLs, but only the first, "w1", is expected to play.
        push(6) { endResult = 1; winArUrl = "w1"; leftTime = 20 }
        push(6) { endResult = 1; winArUrl = "w2"; leftTime = 19 }
        assertEquals("w1", effect)
        // After 4, 5 and 6, LIANMAI was set once, a single child view remains and the cross link
        // is unchanged.
        assertEquals(listOf(SceneBehave.LIANMAI), scenes)
        assertEquals(1, view.childCount)
        assertEquals(listOf(7L, 8L, 9L), cross)
    }

    /** Fight over on type 5: PK load re-requested at 1 s, network tip at 5 s, PK closed after punishmentTime. */
    @Test
    fun fightingOverTimers() {
        val view = host(MeiPaiPkHostComponent()).view as ViewGroup
        // The reload answer is again type 5 with rstatus 1, so reloading alone does not end the
        // PK.
        TestHost.ent.setResponder(MeipaiPk.PkLoadReq::class.java) { MeipaiPk.PkLoadResp().apply { status.type = 5; status.rstatus = 1 } }
        push(5) { punishmentTime = 10 }
        val loads = { TestHost.ent.sent.count { it is MeipaiPk.PkLoadReq } }
        // No reload at 900 ms; one reload by 1100 ms.
        idle(900)
        assertEquals(0, loads())
        idle(200)
        assertEquals(1, loads())
        assertNull(ShadowToast.getTextOfLatestToast())
        // By 5100 ms the network tip has shown.
        idle(4000)
        assertEquals("由于您的网络异常,本局PK结果无法获取", ShadowToast.getTextOfLatestToast())
        // Elapsed time is now 9900 ms, still in LIANMAI. By 10100 ms the scene is NORMAL, right
        // after punishmentTime 10 expressed in seconds.
        idle(4800)
        assertEquals(listOf(SceneBehave.LIANMAI), scenes)
        idle(200)
        assertEquals(listOf(SceneBehave.LIANMAI, SceneBehave.NORMAL), scenes)
        assertEquals(0, view.childCount)
        assertNull(cross)
    }

    /** A PK the anchor stopped early closes with the result effect for 30 s; leaving drops the exit guard. */
    @Test
    fun closeAfterEarlyStop() {
        val c = host(MeiPaiPkHostComponent())
        push(5) { leftTime = 60 }
        // Type 0 with aheadStop 1 must switch to NORMAL and clear the cross link at once, without
        // a timer.
        push(0) { aheadStop = 1; endResult = 1; winArUrl = "win" }
        assertEquals(listOf(SceneBehave.LIANMAI, SceneBehave.NORMAL), scenes)
        assertNull(cross)
        // The win effect is still playing at 29.5 s and has stopped by 30.5 s.
        idle(29500)
        assertEquals("win", effect)
        idle(1000)
        assertNull(effect)
        // One exit interceptor is registered while the component is attached, and removing the
        // fragment must unregister it.
        assertEquals(1, module.mExitInterceptors.size)
        a.supportFragmentManager.beginTransaction().remove(c).commitNow()
        assertTrue(module.mExitInterceptors.isEmpty())
    }

    /** The second anchor's name is cut to 6 chars + "..."; LIANMAI shows the overlay, NORMAL and arena live hide it; a removed one stops following. */
    @Test
    fun secondAnchorOverlay() {
        (ICoreManagerBase.getCore(IAnchorLiveCore::class.java) as AnchorLiveCore).setCurrentAnchorInfo(IAnchorLiveCore.AnchorInfo())
        VideoStreamCompat.getInstance().setStreamUids(1, 42)
        TestHost.ent.setResponder(MeiPaiUserInfo.AnchorBaseInfoReq::class.java) {
            // Eight characters keep their first six plus "...", giving "一二三四五六...".
            MeiPaiUserInfo.AnchorBaseInfoResp().apply { result = MeiPaiUserInfo.Result(); nickname = "一二三四五六七八" }
        }
        val c = host(MeipaiSecondVideoInfoComponent())
        val root = c.view!!
        // Sets curBehave directly, so the overlay is tested without any PK push.
        fun scene(s: SceneBehave) = module.curBehave.setValue(s).also { ShadowLooper.idleMainLooper() }
        scene(SceneBehave.LIANMAI)
        assertEquals(View.VISIBLE, root.visibility)
        assertEquals("一二三四五六...", root.findViewById<TextView>(R.id.right_mic_txt).text.toString())
        scene(SceneBehave.NORMAL)
        assertEquals(View.GONE, root.visibility)
        // With arena live on, even LIANMAI leaves the overlay GONE.
        AudienceMetadataManager.getInstance().setArenaLive(true)
        scene(SceneBehave.LIANMAI)
        assertEquals(View.GONE, root.visibility)
        AudienceMetadataManager.getInstance().setArenaLive(false)
        // Once removed, the component must stop reacting, so LIANMAI leaves root GONE.
        a.supportFragmentManager.beginTransaction().remove(c).commitNow()
        scene(SceneBehave.LIANMAI)
        assertEquals(View.GONE, root.visibility)
    }
}
