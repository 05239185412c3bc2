/*
 * Test scaffolding. TestHost.reset returns the host singletons, login, user-info cache, Rx io
 * scheduler and HTTP proxy to a known state before each test, and waitFor polls for results that
 * arrive off the main thread. LocalServer is an in-process HTTP server that records each request
 * and answers by path with canned bodies.
 */
package com.teldafen.mobile.meipai

import com.sun.net.httpserver.HttpServer
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`meipai$$$DartsFactory$$$proxy`
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntCore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Shared test setup: a fresh host with the plug-in's cores, io work run in place, and the server played by the test. */
object TestHost {
    private var factoriesAdded = false

    fun reset() {
        ICoreManagerBase.reset()
        // TestHost is an object, so the flag outlives each test and DartsApi.init runs only on the
        // first reset in the JVM.
        if (!factoriesAdded) DartsApi.init(arrayOf<DartsFactory>(`meipai$$$DartsFactory$$$proxy`()))
        factoriesAdded = true
        ApiBridge.clear()
        LoginUtil.logout()
        MeiPaiUserInfoCore.clearCache()
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        // Schedulers.io() now hands back trampoline, so io work runs inline on the subscribing
        // thread.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        LocalServer.offline()
    }

    val ent: EntCore get() = EntCore.get()

    /** Idles the main looper until [done] holds (HTTP answers arrive from another thread), at most 5 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            // Throws IllegalStateException("timed out") once 5000 ms pass with done still false;
            // with 10 ms sleeps that is roughly 500 polls.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}

/** A local HTTP server set as the JDK proxy, so the code's own URLs reach it and no request leaves the machine. */
class LocalServer : AutoCloseable {
    /** Each request as "host/path?query". */
    val requests = CopyOnWriteArrayList<String>()
    private val answers = ConcurrentHashMap<String, Pair<Int, String>>()
    /**
     * Port 0 lets the OS pick a free port, which is read back from server.address. Backlog 0 takes
     * the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/") { ex ->
            val uri = ex.requestURI
            requests += "${uri.host}${uri.path}" + (uri.rawQuery?.let { "?$it" } ?: "")
            // Answers are keyed by path alone, ignoring host and query. An unknown path gets 404
            // with an empty body.
            val (code, body) = answers[uri.path] ?: (404 to "")
            val bytes = body.toByteArray()
            // For HttpServer, a length of -1 means no body, while 0 would mean chunked.
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    fun answer(path: String, body: String, code: Int = 200) { answers[path] = code to body }

    override fun close() {
        server.stop(0)
        offline()
    }

    companion object {
        /** Without a server, HTTP goes to a closed local port: it fails at once and nothing leaves the machine. */
        fun offline() {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", "1")
        }
    }
}
