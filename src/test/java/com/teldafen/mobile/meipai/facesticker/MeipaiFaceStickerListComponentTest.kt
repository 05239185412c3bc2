/*
 * Robolectric tests of the sticker list pages. setUp serves two sticker groups, ids 1..10 and
 * 10..25, so id 10 is in both; it then builds the activity's sticker view model and waits for its
 * list. page adds one page fragment and returns a reader of its adapter's ids, and store writes
 * the recent-usage JSON the pages read.
 */
package com.teldafen.mobile.meipai.facesticker

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import com.teldafen.mobile.meipai.LocalServer
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.facesticker.adapter.MeipaiFaceStickerSubAdapter
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.util.pref.CommonPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MeipaiFaceStickerListComponentTest {
    private lateinit var server: LocalServer
    private lateinit var activity: FragmentActivity
    private lateinit var vm: MeipaiFaceStickerViewModel

    @Before
    fun setUp() {
        TestHost.reset()
        server = LocalServer()
        // group(1..2) gives {"list":[{"id":1,"name":"s1"},{"id":2,"name":"s2"}]}, and the body is
        // a JSON array of two such objects.
        fun group(r: IntRange) = r.joinToString(",", """{"list":[""", "]}") { """{"id":$it,"name":"s$it"}""" }
        server.answer("/sticker.json", "[${group(1..10)},${group(10..25)}]")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        vm = ViewModelProviders.of(activity, InjectorUtils.provideMeipaiFaceStickerViewModelFactory())[MeipaiFaceStickerViewModel::class.java]
        TestHost.waitFor { vm.mEmotionList.value != null }
    }

    @After
    fun tearDown() = server.close()

    private fun store(json: String?) = CommonPref.instance().put("stickerList", json)

    private fun page(pos: Int): () -> List<Int> {
        val c = MeipaiFaceStickerListComponent.instance(pos)
        // commitNow attaches the fragment at once, so c.view exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, c).commitNow()
        val a = c.view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as MeipaiFaceStickerSubAdapter
        // Returns a reader, not a snapshot: each call returns what the adapter holds at that
        // moment.
        return { a.data.map { it.id } }
    }

    /** Page 0: stored usage matched across both groups, newest first, a shared id once, unknown ids dropped, at most 17. */
    @Test
    fun recentPageFromStoredUsage() {
        store((1..20).joinToString(",", "[", """,{"id":99,"useTimeStamp":99}]""") { """{"id":$it,"useTimeStamp":$it}""" })
        // The store holds ids 1..20 with timestamps equal to their ids, plus the unknown id 99.
        // Newest first gives 20 down to 1, with id 10 listed once although both groups hold it. Id
        // 99 is dropped, and the cap of 17 keeps 20 down to 4.
        assertEquals((20 downTo 4).toList(), page(0)())
    }

    /** Nothing stored or bad JSON gives an empty recent page. */
    @Test
    fun recentPageEmptyWithoutUsableStore() {
        assertEquals(emptyList<Int>(), page(0)())
        store("{bad")
        assertEquals(emptyList<Int>(), page(0)())
    }

    /** Page n shows group n; a page selection refreshes only the selected page, 0 from the stored usage. */
    @Test
    fun pageNAndPageSelection() {
        store("""[{"id":3,"useTimeStamp":1}]""")
        val ids = page(2)
        val recent = page(0)
        assertEquals((10..25).toList(), ids())
        store("""[{"id":5,"useTimeStamp":1}]""")
        vm.mPageSelected.value = 1
        ShadowLooper.idleMainLooper()
        // Page 1 is not built, so neither shown page reloads: page 0 still holds 3 although the
        // store now has 5.
        assertEquals((10..25).toList() to listOf(3), ids() to recent())
        vm.mPageSelected.value = 0
        // setValue dispatches to active observers at once, so page 0 has reloaded from the store
        // here without idling.
        assertEquals(listOf(5), recent())
    }
}
