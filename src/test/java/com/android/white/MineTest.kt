/*
 * Checks the page at MIME2 and the feedback screen under Robolectric. Each button on MFrag's
 * binding is clicked and the intent recorded by the activity shadow is read back. About is found
 * by its class-name tag and is closed once by its own button and once by back. The feedback test
 * submits empty and then filled text, and reads the toast, the mail intent and whether the
 * activity is finishing.
 */
package com.android.white

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.android.white.activity.ActivityFeedBack
import com.android.white.activity.ActivityInterested
import com.android.white.bean.FragmentEnum
import com.android.white.fragment.MFrag
import com.choryan.quan.videowzproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * A getter, so each use fetches the main looper shadow anew.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun buttonsOpenTheirPagesAndBackAsksForASecondPress() {
        val controller = Robolectric.buildActivity(ActivityInterested::class.java).setup()
        val activity = controller.get()
        activity.requireViewById<LinearLayout>(R.id.tabs).getChildAt(FragmentEnum.MIME2.ordinal).performClick()
        looper.idle()
        val mine = (FragmentEnum.MIME2.fragment as MFrag).getBind()
        val shadow = shadowOf(activity)

        mine.btnTerms.performClick()
        // nextStartedActivity removes and returns one recorded intent, so reading right after each
        // click pairs every intent with the button that started it.
        shadow.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(activity.getString(R.string.url_terms), it.dataString)
        }
        mine.btnPrivacy.performClick()
        assertEquals(activity.getString(R.string.url_privacy), shadow.nextStartedActivity.dataString)
        mine.btnFeedback.performClick()
        // Feedback opens by explicit component, while the terms and privacy buttons use
        // ACTION_VIEW with a URL.
        assertEquals(ActivityFeedBack::class.java.name, shadow.nextStartedActivity.component?.className)

        mine.btnAbout.performClick()
        looper.idle()
        val about = activity.supportFragmentManager.findFragmentByTag(About::class.java.name) as About
        assertEquals("v1.0", about.getBind().requireViewById<TextView>(R.id.tvVersion).text.toString())
        about.getBind().requireViewById<TextView>(R.id.btnClose).performClick()
        looper.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(About::class.java.name))
        mine.btnAbout.performClick()
        looper.idle()
        // After About is reopened, a single back press must dismiss it rather than reach the exit
        // prompt.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        looper.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(About::class.java.name))

        // Only the first press: the second would end the process.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("连续按两次退出应用~", ShadowToast.getTextOfLatestToast())
        // The activity stays open after the first press; the toast is the only effect checked.
        assertFalse(activity.isFinishing)
        controller.destroy()
    }

    @Test
    fun feedbackRefusesEmptyAndMailsFilled() {
        val activity = Robolectric.buildActivity(ActivityFeedBack::class.java).setup().get()
        ExtensionView.context = activity.applicationContext
        activity.requireViewById<TextView>(R.id.btnSubmit).performClick()
        assertEquals(activity.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // With text entered, submit builds a SENDTO intent with a mailto address, carries the text
        // as EXTRA_TEXT and finishes the activity.
        activity.requireViewById<EditText>(R.id.etFeedback).setText("歌曲太少")
        activity.requireViewById<TextView>(R.id.btnSubmit).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), mail.dataString)
        assertEquals("歌曲太少", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(activity.isFinishing)
    }
}
