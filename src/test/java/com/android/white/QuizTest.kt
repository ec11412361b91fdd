/*
 * Plays the quiz tabs end to end under Robolectric and compares each screen with the bank that
 * DataUtlis loads for the same ApiEnum. open() builds the activity and switches tab, the @After
 * hook destroys it, and play() walks through every question: next with no choice made, a wrong
 * pick, the right pick, then next followed by a one-second idle. A third test checks the bank
 * loader on its own.
 */
package com.android.white

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.android.white.activity.ActivityInterested
import com.android.white.bean.FragmentEnum
import com.android.white.fragment.QMCGXTab1Frag
import com.android.white.fragment.QMCGXTab2Fragment
import com.android.white.util.DataUtlis
import com.choryan.quan.videowzproject.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Stays null for tests that never call open(), so close() skips destroy for them.
     */
    private var controller: ActivityController<ActivityInterested>? = null

    @After
    fun close() {
        controller?.destroy()
    }

    private fun open(tab: FragmentEnum) {
        controller = Robolectric.buildActivity(ActivityInterested::class.java).setup()
        controller!!.get().requireViewById<LinearLayout>(R.id.tabs).getChildAt(tab.ordinal).performClick()
        looper.idle()
    }

    /** Answers every question through the options and next, checking toasts, index and wrap. */
    private fun play(api: ApiEnum, total: TextView, index: TextView, topic: TextView, options: List<TextView>, next: TextView, onRight: (Int) -> Unit) {
        // The test depends on the loader returning the same questions in the same order as the
        // fragment's own load; 100 is the count asked for.
        val bank = DataUtlis.getDataAnswer1(RuntimeEnvironment.getApplication(), api, 100)
        assertEquals("/" + bank.size, total.text.toString())
        bank.forEachIndexed { n, question ->
            assertEquals(question.topic, topic.text.toString())
            next.performClick()
            assertEquals("请选择正确答案！", ShadowToast.getTextOfLatestToast())
            // first() throws if no option text differs from the answer or matches it, so each
            // question needs its answer among the four options.
            options.first { it.text.toString() != question.answer }.performClick()
            assertEquals("很抱歉，答错了！", ShadowToast.getTextOfLatestToast())
            options.first { it.text.toString() == question.answer }.performClick()
            onRight(n + 1)
            next.performClick()
            // Moves the clock forward one second so any task posted with a delay of up to that
            // long runs before the index is read.
            looper.idleFor(Duration.ofMillis(1000))
            // The index is 1-based and wraps: with 5 questions, n = 4 gives (5 % 5) + 1 = 1, back
            // to the first.
            assertEquals(((n + 1) % bank.size + 1).toString(), index.text.toString())
        }
        assertEquals(bank[0].topic, topic.text.toString())
    }

    @Test
    fun songQuizStepsThroughItsBank() {
        open(FragmentEnum.LOOK)
        val b = (FragmentEnum.LOOK.fragment as QMCGXTab1Frag).getBind()
        play(ApiEnum.qmcgx_tab1_type1, b.tvTotal, b.tvIndex, b.tvTopic,
            listOf(b.tvAnswer1, b.tvAnswer2, b.tvAnswer3, b.tvAnswer4), b.btnNext) {}
    }

    @Test
    fun categoryQuizStepsAndCountsRightPicks() {
        open(FragmentEnum.LK)
        val b = (FragmentEnum.LK.fragment as QMCGXTab2Fragment).getBind()
        play(ApiEnum.qmcgx_tab2_type2, b.l, b.n, b.o, listOf(b.h, b.i, b.j, b.k), b.m) {
            // After the third right pick, for example, g's progress must read 3.
            assertEquals(it, b.g.progress)
        }
    }

    @Test
    fun bankIsCutToTheAskedCount() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(3, DataUtlis.getDataAnswer1(context, ApiEnum.qmcgx_tab2_type2, 3).size)
        DataUtlis.getDataAnswer1(context, ApiEnum.qmcgx_tab1_type1, 100).forEach {
            assert(it.answer in listOf(it.answer1, it.answer2, it.answer3, it.answer4))
        }
    }
}
