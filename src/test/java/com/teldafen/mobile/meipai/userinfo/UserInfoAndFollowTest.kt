/*
 * Robolectric tests of the user-info core's request and cache rules and of following. They run
 * against a fake ent core for protobuf requests and a LocalServer for HTTP ones. The responders
 * read the test's state and followState fields when they answer, so a test turns a failure on by
 * setting a field. The one-shot onWire hook runs inside a responder, which lets a test start a
 * second call while the first is being answered. setUp logs in as uid 1 and sets top mic 77, which
 * the requests and URLs carry.
 */
package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.LocalServer
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore.CacheStrategy
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore.CacheStrategy.*
import com.teldafen.mobile.meipai.userinfo.entity.*
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo.*
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelLinkCore
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The userinfo package is instrumented so its clock reads follow ShadowSystemClock, which the
 * cache-expiry checks advance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.teldafen.mobile.meipai.userinfo"])
class UserInfoAndFollowTest {
    /**
     * Result.state given to info answers; 0 succeeds, and any other value fails in these tests.
     */
    private var state = 0
    /**
     * Result.state given to follow-status answers.
     */
    private var followState = 0
    /**
     * Hook run once, from inside the next info answer.
     */
    private var onWire: (() -> Unit)? = null
    private val core get() = ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java)

    /**
     * Message "bad", so a failure's message ends with "msg = bad".
     */
    private fun res(s: Int = state) = Result().also { it.state = s; it.msg = "bad" }
    /**
     * Clears the hook before running it, so an info call that the hook starts does not fire it
     * again.
     */
    private fun wire(r: Result) = r.also { onWire?.let { onWire = null; it() } }
    /**
     * For answers that arrive on another thread, such as HTTP ones: subscribes and waits for a
     * value or an error.
     */
    private fun <T> Single<T>.await() = test().also { o -> TestHost.waitFor { o.valueCount() + o.errorCount() > 0 } }

    @Before
    fun setUp() {
        TestHost.reset()
        // Uid 1 with token "tok"; the follow URLs must carry this token.
        LoginUtil.setLogin(1, "me", "tok")
        (ICoreManagerBase.getChannelLinkCore() as ChannelLinkCore).setCurrentTopMicId(77)
        val ent = TestHost.ent
        // Target 5 is not followed (data 0); every other target is (data 1).
        ent.setResponder(FollowStatusReq::class.java) { FollowStatusResp().apply { result = res(followState); data = if (it.targetUid == 5L) 0 else 1 } }
        // Cards always report 10 fans.
        ent.setResponder(InfoCardReq::class.java) { InfoCardResp().apply { result = wire(res()); fans = 10 } }
        ent.setResponder(AnchorBaseInfoReq::class.java) { AnchorBaseInfoResp().apply { result = wire(res()) } }
        ent.setResponder(UserScreenInfoReq::class.java) {
            // Nickname "n" plus the asked uid, and one medal with id 3 and icon "m".
            UserScreenInfoResp().apply { result = wire(res()); nickname = "n${it.queryUid}"; medalList = arrayOf(Medal().apply { id = 3; icon = "m" }) }
        }
    }

    /** Each info kind through getCore: the 10 s cache, CacheFirst/CacheOnly, a forced refresh, state != 0, one shared request. */
    @Test
    fun infoKindsAndCacheStrategies() {
        // Each info kind, paired with the request class used to count its requests.
        val kinds = listOf<Pair<Class<*>, (Long, CacheStrategy) -> Single<out MPUserInfo>>>(
            UserScreenInfoReq::class.java to { u, s -> core.requestChatUserInfo(u, s) },
            AnchorBaseInfoReq::class.java to { u, s -> core.requestMPBasicUserInfo(u, s) },
            InfoCardReq::class.java to { u, s -> MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(u, s) })
        // Uid 0 fails with IllegalArgumentException before anything is sent.
        core.requestChatUserInfo(0, NetworkOnly).test().assertError(IllegalArgumentException::class.java)
        assertTrue(TestHost.ent.sent.isEmpty())
        for ((req, get) in kinds) {
            // The requests of this kind sent so far.
            val n = { TestHost.ent.sent.count(req::isInstance) }
            val a = get(6, TimeLimitedCache).blockingGet()
            assertEquals(6L, a.uid)
            // 9,999 ms later the cached object is still returned with no new request; 1 ms more
            // reaches 10 s, and the next call fetches a new one.
            ShadowSystemClock.advanceBy(Duration.ofMillis(9_999))
            assertSame(a, get(6, TimeLimitedCache).blockingGet())
            assertEquals(1, n())
            ShadowSystemClock.advanceBy(Duration.ofMillis(1))
            val b = get(6, TimeLimitedCache).blockingGet()
            assertNotSame(a, b)
            // CacheFirst takes the fresh entry; NetworkOnly always fetches.
            assertSame(b, get(6, CacheFirst).blockingGet())
            assertNotSame(b, get(6, NetworkOnly).blockingGet())
            get(7, CacheOnly).test().assertErrorMessage("No such cache for uid = 7")
            // CacheOnly for uncached uid 7 fails without a request, so the count is 3: the first
            // fetch, the fetch after expiry and the NetworkOnly one.
            assertEquals(3, n())
            var second: TestObserver<out MPUserInfo>? = null
            // While the CacheFirst request for 7 is being answered, a NetworkOnly call for 7
            // starts; both get the same object from one request, which makes 4.
            onWire = { second = get(7, NetworkOnly).test() }
            assertSame(get(7, CacheFirst).blockingGet(), second!!.values().single())
            assertEquals(4, n())
            // A failing answer makes NetworkOnly fail with the message and caches nothing, so
            // CacheOnly for uid 8 fails too.
            state = 1
            get(8, NetworkOnly).test().assertError { it.message!!.endsWith("rsp error. msg = bad") }
            get(8, CacheOnly).test().assertError(RuntimeException::class.java)
            // Reset for the next kind.
            state = 0
        }
    }

    /** A queued call that subscribes after the shared request has ended still gets an answer. */
    @Test
    fun queuedCallAfterRequestEnded() {
        // Both Singles exist before either subscribes; the second subscribes only after the first
        // has completed.
        val first = core.requestMPBasicUserInfo(9)
        val late = core.requestMPBasicUserInfo(9)
        first.blockingGet()
        late.test().assertValueCount(1)
    }

    /** Fields reach the entities (chat medals, card follow state and fans); the follow state and cache clearing act on the caches. */
    @Test
    fun fieldsAndCacheUpdates() {
        // Chat info from the screen-info answer: nickname "n6" and the medal (3, "m").
        assertEquals(MPChatUserInfo(0, "n6", "", 0, "", listOf(MPMedal(3, "m"))), core.requestChatUserInfo(6).blockingGet())
        val sent = TestHost.ent.sent.single() as UserScreenInfoReq
        // The query uid is the asked one, and the anchor uid is the top mic.
        assertEquals(6L to 77L, sent.queryUid to sent.anchorUid)
        val card = MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(6).blockingGet()
        val basic = core.requestMPBasicUserInfo(6).blockingGet()
        // Uid 6 is followed, since the follow responder answers 1, and has 10 fans.
        assertEquals(1 to 10, card.subscribeStatus to card.fans)
        // Setting the cached follow state to 0 updates the objects already handed out: the card
        // drops to 9 fans, and the basic info changes too.
        MeiPaiUserInfoCore.updateSubscribeStatusInCache(6, 0)
        assertEquals(0 to 9, card.subscribeStatus to card.fans)
        assertEquals(0, basic.subscribeStatus)
        // Clearing one uid removes it from the basic and chat caches; clearCache removes every
        // uid.
        MeiPaiUserInfoCore.clearCacheUid(6)
        assertNull(MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(6))
        core.requestChatUserInfo(6, CacheOnly).test().assertError(RuntimeException::class.java)
        core.requestMPBasicUserInfo(7).blockingGet()
        MeiPaiUserInfoCore.clearCache()
        assertNull(MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(7))
    }

    /** The list call over HTTP: uids joined, bad items skipped; a code != 0 fails. */
    @Test
    fun listOfSimpleUserInfo() = LocalServer().use { s ->
        s.answer("/user/listSimpleInfo", """{"code":0,"data":[{"uid":1,"nickname":"a","avatar":"x"},7,{"uid":2}]}""")
        // The item 7 is not an object and is skipped; {"uid":2} fills only the uid.
        MeiPaiUserInfoCore.requestListOfSimpleUserInfo(listOf(1, 2)).await().assertValue(listOf(MPSimpleUserInfo(1, "a", "x"), MPSimpleUserInfo(2)))
        val url = s.requests.single()
        // The uids are joined with a comma, sent URL-encoded as %2C.
        assertTrue(url, url.startsWith("service.example/user/listSimpleInfo?") && "uids=1%2C2" in url)
        s.answer("/user/listSimpleInfo", """{"code":3}""")
        // A code other than 0 fails.
        MeiPaiUserInfoCore.requestListOfSimpleUserInfo(listOf(1)).await().assertError(RuntimeException::class.java)
        // Makes the block, and so the test method, return Unit, since JUnit needs a void test
        // method.
        Unit
    }

    /** Follow and cancel over HTTP with the token update the cached follow state; an error code fails with its errorMap text. */
    @Test
    fun subscribeAndUnSubscribe() = LocalServer().use { s ->
        val card = MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(5).blockingGet()
        // Target 5 starts unfollowed with 10 fans.
        assertEquals(0 to 10, card.subscribeStatus to card.fans)
        s.answer("/user/follow", """{"code":0}""")
        // A follow answered with code 0 gives true, and the request must carry the token and the
        // target.
        MeipaiSubscribeCore.subscribe(5).await().assertValue(true)
        val url = s.requests.single()
        assertTrue(url, url.startsWith("wtest-mp.example/user/follow?") && "token=tok" in url && "targetUid=5" in url)
        // The cached card and the basic entry are both updated: followed, with 11 fans.
        assertEquals(1 to 11, card.subscribeStatus to card.fans)
        assertEquals(1, MeiPaiUserInfoCore.getMPBasicUserInfoFromCache(5)!!.subscribeStatus)
        s.answer("/user/cancelFollow", """{"code":0}""")
        // Cancelling gives false and puts the card back to 0 and 10.
        MeipaiSubscribeCore.unSubscribe(5).await().assertValue(false)
        assertEquals(0 to 10, card.subscribeStatus to card.fans)
        // An error code fails with the text the error map gives for it, and the cache stays
        // unchanged.
        s.answer("/user/follow", """{"code":20506}""")
        MeipaiSubscribeCore.subscribe(5).await().assertErrorMessage("已经关注过TA了")
        assertEquals(0 to 10, card.subscribeStatus to card.fans)
    }

    /** Follow status over the ent core: data 1 follows, state != 0 fails; signed out gives false with no request. */
    @Test
    fun followStatus() {
        // Data 1 for target 6 gives true and data 0 for target 5 gives false; the request carries
        // the target.
        core.requestFollowStatus(6).test().assertValue(true)
        core.requestFollowStatus(5).test().assertValue(false)
        assertEquals(6L, (TestHost.ent.sent[0] as FollowStatusReq).targetUid)
        // A non-zero state fails.
        followState = 2
        core.requestFollowStatus(6).test().assertError(RuntimeException::class.java)
        // Signed out, the answer is false and no request is made, so only three were sent.
        LoginUtil.logout()
        core.requestFollowStatus(6).test().assertValue(false)
        assertEquals(3, TestHost.ent.sent.size)
    }
}
