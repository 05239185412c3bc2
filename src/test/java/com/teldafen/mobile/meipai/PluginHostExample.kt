/*
 * Walks through the host side of starting the plug-in under Robolectric. It finds the entry point
 * through the generated indexer, initializes it and prints which cores and bridged actions are
 * then registered. It then runs the main entry for every launch action, and builds an audience
 * room with the base config to print the component fragments it gets.
 */
package com.teldafen.mobile.meipai

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom
import com.yymobile.core.ICoreManagerBase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The host's part of starting the plug-in: `mvn -q test -Dtest=PluginHostExample`. */
@RunWith(RobolectricTestRunner::class)
class PluginHostExample {
    @Test
    fun start() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        LocalServer.offline()
        // Class.forName throws ClassNotFoundException if the annotation processor did not generate
        // this indexer.
        val indexer = Class.forName("com.teldafen.mobile.entrypoint.compiler.com\$teldafen\$mobile\$meipai\$PluginEntryPoint\$\$Indexer")
        val index = indexer.getAnnotation(LibEntryPointIndexer::class.java)
        println("host: entry point ${index.className} (priority ${index.priority})")
        // The entry point is an enum, and its first constant is the plug-in.
        val plugin = Class.forName(index.className).enumConstants!!.first() as IPluginEntryPoint
        plugin.initialize(null)
        // A missing core or action prints "null" rather than failing the test.
        listOf(NewMeipaiUserInfoCore::class.java, IMPGiftCore::class.java, IMPTurntableCore::class.java, IMeiPaiPkCore::class.java)
            .forEach { println("host: core ${it.simpleName} -> ${ICoreManagerBase.getCore(it)?.javaClass?.name}") }
        listOf(MP2YYChannelAction::class.java, MP2YYCustomServicePageAction::class.java)
            .forEach { println("host: action ${it.simpleName} -> ${ApiBridge.getApi(it)?.javaClass?.name}") }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each configured mode, plus START_ACTION_MEIPAI_MAIN, gets its own mainEntry call. An
        // empty LAUNCH_MODE still yields one empty action, since "".split(",") is [""].
        val actions = BuildConfig.LAUNCH_MODE.split(",") + "START_ACTION_MEIPAI_MAIN"
        actions.forEach { plugin.mainEntry(Intent(it), activity, null) }

        val room = ViewingRoomProcessor.getInstance().createRoom(AudienceLiveViewingRoom(activity))
        room.onCreate(null)
        room.root.build(MeiPaiBaseConfig::class.java)
        // Fragment commits from build are posted to the main looper; idling runs them so the
        // fragment list below is filled.
        ShadowLooper.idleMainLooper()
        println("host: room ${room.javaClass.name} created with ${activity.supportFragmentManager.fragments.size} components:")
        activity.supportFragmentManager.fragments.forEach { println("host:   ${it.javaClass.name}") }
        room.onDestroy()
    }
}
