/*
 * Runs the launcher activity under Robolectric on a fixed 360x640dp xxhdpi screen, with the DIY
 * tab selected before each test. The tests cover dragging flowers into the vase and saving, one-
 * and two-finger gestures on a flower, the shelf list, and the bottom-centre bitmap crop. Touches
 * go straight to views through dispatchTouchEvent. The main looper is idled after clicks that
 * change fragments. Each test builds a fresh activity and destroys it afterwards.
 */
package com.android.white

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.android.white.activity.ActivityInterested
import com.android.white.bean.FragmentEnum
import com.android.white.fragment.QMCGXTab3FlowerShelfFragment
import com.android.white.util.FlowerStorage
import com.android.white.util.UtilImage
import com.choryan.quan.videowzproject.R
import com.example.flowerarrangement.data.FlowerArrangement
import com.example.flowerarrangement.fragments.QMCGXTab3ItemDIYFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class DiyTest {
    /**
     * A getter, so each use fetches the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * setup drives the activity through create, start and resume, so the first tab is already
     * shown when the init block runs.
     */
    private val controller = Robolectric.buildActivity(ActivityInterested::class.java).setup()
    private val activity = controller.get()
    /**
     * The fragment object held by the enum entry; the cast confirms its type before tests reach
     * into its binding.
     */
    private val diy = FragmentEnum.DIY.fragment as QMCGXTab3ItemDIYFragment

    init {
        // The tab's child index equals the enum ordinal, so this click selects DIY. Idling then
        // runs anything the switch posted, letting the page finish setting up.
        activity.requireViewById<LinearLayout>(R.id.tabs).getChildAt(FragmentEnum.DIY.ordinal).performClick()
        looper.idle()
    }

    @After
    fun close() {
        // Destroying the activity ends it, so the next test starts from a new one.
        controller.destroy()
    }

    /**
     * Sends a one-pointer event at x, y in the view's own coordinates, with down time and event
     * time both set to now.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** Sends the container an event with a pointer at each x, y pair, in its own coordinates. */
    private fun touchAll(action: Int, vararg xy: Float) {
        // Values are read in x, y pairs, so an odd trailing value is dropped. Pointer ids run 0 to
        // n-1 in order.
        val n = xy.size / 2
        val ids = Array(n) { MotionEvent.PointerProperties().apply { id = it } }
        val at = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        val now = SystemClock.uptimeMillis()
        // The event goes to the container rather than to a flower, so the container's touch
        // dispatch decides which child receives it.
        diy.binding.flowerContainer.dispatchTouchEvent(
            MotionEvent.obtain(now, now, action, n, ids, at, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
    }

    /** Drags a flower by its centre until its centre lies on the vase's. */
    private fun dragIntoVase(flower: View) {
        // The global rects of the flower and the vase give the offset between their centres.
        val from = Rect().also { flower.getGlobalVisibleRect(it) }
        val to = Rect().also { diy.binding.vase.getGlobalVisibleRect(it) }
        // 75, 100 is taken as the flower's centre in its own coordinates, the same offset the
        // gesture test uses. Adding the centre offset to it puts the flower's centre on the
        // vase's.
        touch(flower, MotionEvent.ACTION_DOWN, 75f, 100f)
        touch(flower, MotionEvent.ACTION_MOVE, 75f + to.centerX() - from.centerX(), 100f + to.centerY() - from.centerY())
        // The lift happens at the same shifted point as the move, so the drop lands over the vase.
        touch(flower, MotionEvent.ACTION_UP, 75f + to.centerX() - from.centerX(), 100f + to.centerY() - from.centerY())
    }

    @Test
    fun flowersGoIntoTheVaseAndTheArrangementIsSaved() {
        val container = diy.binding.flowerContainer
        // The page starts with nine flowers in the container.
        assertEquals(9, container.childCount)
        val context = RuntimeEnvironment.getApplication()

        // Saving with an empty vase must show the warning toast and store nothing: no arrangement
        // and no gallery insert.
        diy.binding.saveButton.performClick()
        assertEquals("请至少放一朵花到花瓶中", ShadowToast.getTextOfLatestToast())
        assertEquals(0, FlowerStorage.getArrangements(context).size)
        assertEquals(0, shadowOf(context.contentResolver).insertStatements.size)

        // Children 0 and 4 go into the vase, after which the count text reads 2 of 3.
        dragIntoVase(container.getChildAt(0))
        dragIntoVase(container.getChildAt(4))
        assertEquals("已放入花瓶: 2/3", diy.binding.flowerCountText.text.toString())

        diy.binding.saveButton.performClick()
        assertEquals("已保存到花架", ShadowToast.getTextOfLatestToast())
        val saved = FlowerStorage.getArrangements(context).single()
        // Resource ids are saved in drag order: children 0 and 4 map to flower1 and flower5.
        assertEquals(listOf(R.drawable.flower1, R.drawable.flower5), saved.flowerResIds)
        // Opening the stored uri without an exception shows that the snapshot reached the gallery.
        context.contentResolver.openInputStream(Uri.parse(saved.imageUri))!!.close()
    }

    @Test
    fun flowerFollowsOneFingerAndTurnsWithTwo() {
        // The start position is recorded first, so the expected positions are relative to it.
        val flower = diy.binding.flowerContainer.getChildAt(0)
        val x = flower.x
        val y = flower.y
        // In container coordinates, x+75, y+100 is the flower's centre. The moves of (10, 0) and
        // then (10, 10) add up to (20, 10), which the flower's position must match.
        touchAll(MotionEvent.ACTION_DOWN, x + 75, y + 100)
        touchAll(MotionEvent.ACTION_MOVE, x + 85, y + 100)
        touchAll(MotionEvent.ACTION_MOVE, x + 95, y + 110)
        assertEquals(x + 20, flower.x, 0.01f)
        assertEquals(y + 10, flower.y, 0.01f)
        touchAll(MotionEvent.ACTION_UP, x + 95, y + 110)

        // A 30 degree clockwise twist about the flower's centre.
        val cx = flower.x + 75
        val cy = flower.y + 100
        // Two fingers start 100 apart on a horizontal line through the centre. The second goes
        // down as pointer index 1, which is encoded in the action bits.
        touchAll(MotionEvent.ACTION_DOWN, cx + 50, cy)
        touchAll(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx + 50, cy, cx - 50, cy)
        // The vector from the second finger to the first turns from (100, 0) to (86.6, 50), which
        // is an angle of 30 degrees. With y pointing down that is clockwise, so the rotation must
        // read 30 within 0.1.
        touchAll(MotionEvent.ACTION_MOVE, cx + 43.3f, cy + 28, cx - 43.3f, cy - 22)
        assertEquals(30f, flower.rotation, 0.1f)
    }

    @Test
    fun shelfListsSavedArrangementsInThreeColumns() {
        val manager = activity.supportFragmentManager
        val tag = QMCGXTab3FlowerShelfFragment::class.java.name
        // Clicks the shelf control and idles so the full-screen fragment is committed. It then
        // finds the fragment by its class-name tag and returns its binding.
        val open = {
            diy.binding.shelfButton.performClick()
            looper.idle()
            (manager.findFragmentByTag(tag) as QMCGXTab3FlowerShelfFragment).getBind()
        }
        val empty = open()
        // With nothing saved, view c is visible. Clicking b and idling must remove the fragment.
        assertEquals(View.VISIBLE, empty.c.visibility)
        empty.b.performClick()
        looper.idle()
        assertNull(manager.findFragmentByTag(tag))

        val context = RuntimeEnvironment.getApplication()
        // Saves four 10x10 bitmaps to the gallery, each with a fresh id from generateId. The last
        // assertion expects those ids to be 1 to 4.
        repeat(4) {
            val uri = UtilImage.saveBitmapToGallery(context, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
            FlowerStorage.saveArrangement(context, FlowerArrangement(FlowerStorage.generateId(context), uri.toString(), listOf(R.drawable.flower2)))
        }
        val shelf = open()
        // Now c is hidden, the grid has 3 columns and 4 items, and the first row's image view
        // holds a drawable decoded from its uri.
        assertEquals(View.GONE, shelf.c.visibility)
        assertEquals(3, (shelf.d.layoutManager as GridLayoutManager).spanCount)
        assertEquals(4, shelf.d.adapter!!.itemCount)
        assertNotNull(shelf.d.getChildAt(0).requireViewById<ImageView>(R.id.img).drawable)
        assertEquals(listOf(1, 2, 3, 4), FlowerStorage.getArrangements(context).map { it.id })
    }

    @Test
    fun cropTakesTheBottomCentreOrNothing() {
        // A 9x6 bitmap with one set pixel at (4, 5), the bottom row's centre column. A 3x2 crop
        // starts at x = (9-3)/2 = 3 and y = 6-2 = 4, so that pixel lands at (1, 1).
        val bitmap = Bitmap.createBitmap(9, 6, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(4, 5, 0xFFFF0000.toInt())
        val piece = UtilImage.cropBottomCenterBitmap(bitmap, 3, 2)!!
        assertEquals(0xFFFF0000.toInt(), piece.getPixel(1, 1))
        // A width larger than the bitmap and a zero height both give null, while the bitmap's full
        // size is accepted.
        assertNull(UtilImage.cropBottomCenterBitmap(bitmap, 10, 2))
        assertNull(UtilImage.cropBottomCenterBitmap(bitmap, 3, 0))
        assertNotNull(UtilImage.cropBottomCenterBitmap(bitmap, 9, 6))
    }
}
