/*
 * Robolectric tests of the feedback screens. The question list loads over HTTP, so tests serve
 * /feedback.json from LocalServer, wait for the adapter and lay the RecyclerView out by hand so
 * rows exist. The answer screen takes question and answer from intent extras, and its buttons
 * start the feedback route and main screen, open customer service, or finish.
 */
package com.teldafen.mobile.meipai.feedback

import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.teldafen.mobile.meipai.LocalServer
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.TestHost
import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackAnswerActivity
import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackAnswerActivity.Companion.FEEDBACK_ANSWER
import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackAnswerActivity.Companion.FEEDBACK_QUESTION
import com.teldafen.mobile.meipai.feedback.ui.MeipaiFeedbackQActivity
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import io.reactivex.SingleObserver
import io.reactivex.plugins.RxJavaPlugins

@RunWith(RobolectricTestRunner::class)
class FeedbackScreensTest {
    @Before
    fun setUp() = TestHost.reset()

    private fun listScreen(server: LocalServer, body: String): MeipaiFeedbackQActivity {
        server.answer("/feedback.json", body)
        // The answer must be registered before the activity is built, because its request starts
        // during setup.
        return Robolectric.buildActivity(MeipaiFeedbackQActivity::class.java).setup().get()
    }

    /** The served questions are listed; a tap opens the answer screen with both extras; back closes. */
    @Test
    fun listShowsTitlesAndOpensAnswer() = LocalServer().use { server ->
        val a = listScreen(server, """[{"id":1,"title":"Q1","answer":"A1"},{"id":2,"title":"Q2","answer":"A2"}]""")
        val list = a.findViewById<RecyclerView>(R.id.meipai_feedback_question_list)
        // The adapter is set only once the answer arrives from the server thread, so the main
        // looper is idled until then.
        TestHost.waitFor { list.adapter != null }
        assertTrue(server.requests[0].startsWith("static.cdn.example/feedback.json?id=5134"))
        // Laying the list out by hand at 480×800 gives the RecyclerView a layout pass after its
        // adapter arrived, which binds the rows read below.
        list.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY))
        list.layout(0, 0, 480, 800)
        assertEquals(listOf("Q1", "Q2"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        // The second row must carry its own question and answer, Q2 and A2, into the started
        // intent.
        list.getChildAt(1).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MeipaiFeedbackAnswerActivity::class.java.name, next.component!!.className)
        assertEquals("Q2" to "A2", next.getStringExtra(FEEDBACK_QUESTION) to next.getStringExtra(FEEDBACK_ANSWER))
        a.findViewById<View>(R.id.meipai_feedback_back).performClick()
        assertTrue(a.isFinishing)
    }

    /** An empty list, once delivered, leaves the list without an adapter. */
    @Test
    fun emptyListLeavesScreen() = LocalServer().use { server ->
        var got = false
        // Wraps every Single observer so that got turns true only after onSuccess has run. An
        // empty answer changes nothing visible, so this is the only sign of delivery to wait on.
        RxJavaPlugins.setOnSingleSubscribe { _, o ->
            @Suppress("UNCHECKED_CAST") val obs = o as SingleObserver<Any>
            object : SingleObserver<Any> by obs { override fun onSuccess(t: Any) = obs.onSuccess(t).also { got = true } }
        }
        try {
            val a = listScreen(server, "[]")
            TestHost.waitFor { got }
            assertNull(a.findViewById<RecyclerView>(R.id.meipai_feedback_question_list).adapter)
        } finally {
            // The hook is global to RxJava, so it is removed even when an assertion fails.
            RxJavaPlugins.setOnSingleSubscribe(null)
        }
    }

    /** Question and answer are shown; the "solved" label survives pause/resume; unsolved, contact and solved act. */
    @Test
    fun answerScreen() {
        val intent = Intent().putExtra(FEEDBACK_QUESTION, "Q").putExtra(FEEDBACK_ANSWER, "A")
        val c = Robolectric.buildActivity(MeipaiFeedbackAnswerActivity::class.java, intent).setup()
        val a = c.get()
        fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
        assertEquals("Q" to "A", text(R.id.meipai_feedback_question_title) to text(R.id.meipai_feedback_has_solve))
        val label = "  " + a.getString(R.string.meipai_feedback_solved)
        assertEquals(label, text(R.id.meipai_feedback_solved))
        c.pause().resume()
        assertEquals(label, text(R.id.meipai_feedback_solved))

        // Gives ARouter a target for the route the unsolved button opens, so its start shows up as
        // a FragmentActivity intent.
        ARouter.getInstance().addRoute("/PersonalCenter/Feed_Back", FragmentActivity::class.java)
        a.findViewById<View>(R.id.meipai_feedback_unsolved).performClick()
        val shadow = shadowOf(a)
        // Robolectric hands started activities back oldest first: the route's activity, then the
        // START_MAIN intent.
        val (route, main) = List(2) { shadow.nextStartedActivity }
        assertEquals("START_MAIN", main.action)
        assertEquals(FragmentActivity::class.java.name, route.component!!.className)
        a.findViewById<View>(R.id.meipai_feedback_contact_service).performClick()
        assertEquals(MobileLiveFeedback.ACTION_SERVER_CENTER, shadow.nextStartedActivity.action)
        // Contacting service starts a screen but leaves this one open; only solved finishes it.
        assertFalse(a.isFinishing)
        a.findViewById<View>(R.id.meipai_feedback_solved).performClick()
        assertTrue(a.isFinishing)
    }
}
