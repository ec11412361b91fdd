/*
 * Drives the sign flow through the main activity under Robolectric: switch to the tab at Y's
 * ordinal, type text, pick two colour swatches, then start the sign and check its colours, drawn
 * text and scroll motion. The open lambda is reused so the sign appears twice, once closed by
 * clicking b and once by the back key, with the requested orientation switching to landscape and
 * back to portrait.
 */
package com.android.white

import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.white.activity.ActivityInterested
import com.android.white.bean.FragmentEnum
import com.android.white.fragment.QMCGXTab2ItemFragmentBw31
import com.android.white.fragment.QMCGXTab3Frag
import com.choryan.quan.videowzproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LedTest {
    @Test
    fun signShowsPickedTextAndColoursThenCloses() {
        val controller = Robolectric.buildActivity(ActivityInterested::class.java).setup()
        val activity = controller.get()
        val looper = shadowOf(Looper.getMainLooper())
        // Tab children are indexed by enum ordinal, so reordering FragmentEnum changes which tab
        // gets clicked.
        activity.requireViewById<LinearLayout>(R.id.tabs).getChildAt(FragmentEnum.Y.ordinal).performClick()
        looper.idle()
        val tab = (FragmentEnum.Y.fragment as QMCGXTab3Frag).getBind()
        tab.etText.setText("生日快乐")
        // The third text swatch and the fourth background swatch are the picks expected to yield
        // the #00E676 paint and #2979FF background asserted below.
        tab.rvTextColor.getChildAt(2).performClick()
        tab.rvBgColor.getChildAt(3).performClick()
        val tag = QMCGXTab2ItemFragmentBw31::class.java.name
        val open = {
            tab.btnStart.performClick()
            looper.idle()
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
            (activity.supportFragmentManager.findFragmentByTag(tag) as QMCGXTab2ItemFragmentBw31).getBind()
        }
        val xs = mutableListOf<Int>()
        // Registered before the first open() so the callback sees the sign's view being created;
        // each scroll change on c appends its x to xs, including during the second open. The false
        // flag limits it to fragments of this manager.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                v.findViewById<View>(R.id.c)?.setOnScrollChangeListener { _, x, _, _, _ -> xs += x }
            }
        }, false)
        val sign = open()
        assertEquals(Color.parseColor("#2979FF"), (sign.c.background as ColorDrawable).color)
        // Frame by frame the text moves in from the right edge out past the left, then starts over.
        assertTrue(xs.size > 100 && xs.first() < 0 && xs.last() > 0 && xs.zipWithNext().any { it.first > it.second })
        val canvas = Canvas()
        sign.c.draw(canvas)
        // A bare Canvas under Robolectric records draw calls, and event 0 is the first drawText
        // made by c.
        val drawn = shadowOf(canvas).getDrawnTextEvent(0)
        assertEquals("生日快乐", drawn.text)
        assertEquals(Color.parseColor("#00E676"), drawn.paint.color)

        sign.b.performClick()
        looper.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)

        // The back key must remove the sign just as the b click did.
        open()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        looper.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))
        controller.destroy()
    }
}
