/*
 * Checks the main activity's start state: five tab titles in a fixed order and the LOOK fragment
 * visible. It then checks that clicking tab 1 shows Y, hides LOOK and marks that tab selected.
 */
package com.android.white

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.android.white.activity.ActivityInterested
import com.android.white.bean.FragmentEnum
import com.choryan.quan.videowzproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startsWithFiveTabsAndSwitches() {
        val controller = Robolectric.buildActivity(ActivityInterested::class.java).setup()
        val activity = controller.get()
        val tabs = activity.requireViewById<LinearLayout>(R.id.tabs)
        val titles = (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("猜歌答题", "灯牌", "我的", "歌曲分类", "DIY插花"), titles)
        assertTrue(FragmentEnum.LOOK.fragment.isVisible)

        // Index 1 is taken to be Y's tab, matching the ordinal indexing the other tests use; the
        // idle lets the fragment transaction run before visibility is read.
        tabs.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FragmentEnum.Y.fragment.isVisible)
        assertFalse(FragmentEnum.LOOK.fragment.isVisible)
        assertTrue(tabs.getChildAt(1).isSelected)
        controller.destroy()
    }
}
