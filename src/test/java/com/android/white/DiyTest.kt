package com.android.white

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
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
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val controller = Robolectric.buildActivity(ActivityInterested::class.java).setup()
    private val activity = controller.get()
    private val diy = FragmentEnum.DIY.fragment as QMCGXTab3ItemDIYFragment

    init {
        activity.requireViewById<LinearLayout>(R.id.tabs).getChildAt(FragmentEnum.DIY.ordinal).performClick()
        looper.idle()
    }

    @After
    fun close() {
        controller.destroy()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /** Drags a flower by its centre until its centre lies on the vase's. */
    private fun dragIntoVase(flower: View) {
        val from = Rect().also { flower.getGlobalVisibleRect(it) }
        val to = Rect().also { diy.binding.vase.getGlobalVisibleRect(it) }
        touch(flower, MotionEvent.ACTION_DOWN, 75f, 100f)
        touch(flower, MotionEvent.ACTION_MOVE, 75f + to.centerX() - from.centerX(), 100f + to.centerY() - from.centerY())
        touch(flower, MotionEvent.ACTION_UP, 75f + to.centerX() - from.centerX(), 100f + to.centerY() - from.centerY())
    }

    @Test
    fun flowersGoIntoTheVaseAndTheArrangementIsSaved() {
        val container = diy.binding.flowerContainer
        assertEquals(9, container.childCount)
        val context = RuntimeEnvironment.getApplication()

        diy.binding.saveButton.performClick()
        assertEquals("请至少放一朵花到花瓶中", ShadowToast.getTextOfLatestToast())
        assertEquals(0, FlowerStorage.getArrangements(context).size)

        dragIntoVase(container.getChildAt(0))
        dragIntoVase(container.getChildAt(4))
        assertEquals("已放入花瓶: 2/3", diy.binding.flowerCountText.text.toString())

        diy.binding.saveButton.performClick()
        assertEquals("已保存到花架", ShadowToast.getTextOfLatestToast())
        val saved = FlowerStorage.getArrangements(context).single()
        assertEquals(listOf(R.drawable.flower1, R.drawable.flower5), saved.flowerResIds)
        context.contentResolver.openInputStream(Uri.parse(saved.imageUri))!!.close()
    }

    @Test
    fun shelfListsSavedArrangementsInThreeColumns() {
        val manager = activity.supportFragmentManager
        val tag = QMCGXTab3FlowerShelfFragment::class.java.name
        val open = {
            diy.binding.shelfButton.performClick()
            looper.idle()
            (manager.findFragmentByTag(tag) as QMCGXTab3FlowerShelfFragment).getBind()
        }
        val empty = open()
        assertEquals(View.VISIBLE, empty.c.visibility)
        empty.b.performClick()
        looper.idle()
        assertNull(manager.findFragmentByTag(tag))

        val context = RuntimeEnvironment.getApplication()
        repeat(4) {
            val uri = UtilImage.saveBitmapToGallery(context, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
            FlowerStorage.saveArrangement(context, FlowerArrangement(FlowerStorage.generateId(context), uri.toString(), listOf(R.drawable.flower2)))
        }
        val shelf = open()
        assertEquals(View.GONE, shelf.c.visibility)
        assertEquals(3, (shelf.d.layoutManager as GridLayoutManager).spanCount)
        assertEquals(4, shelf.d.adapter!!.itemCount)
        assertNotNull(shelf.d.getChildAt(0).requireViewById<ImageView>(R.id.img).drawable)
        assertEquals(listOf(1, 2, 3, 4), FlowerStorage.getArrangements(context).map { it.id })
    }

    @Test
    fun cropTakesTheBottomCentreOrNothing() {
        val bitmap = Bitmap.createBitmap(9, 6, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(4, 5, 0xFFFF0000.toInt())
        val piece = UtilImage.cropBottomCenterBitmap(bitmap, 3, 2)!!
        assertEquals(0xFFFF0000.toInt(), piece.getPixel(1, 1))
        assertNull(UtilImage.cropBottomCenterBitmap(bitmap, 10, 2))
        assertNull(UtilImage.cropBottomCenterBitmap(bitmap, 3, 0))
        assertNotNull(UtilImage.cropBottomCenterBitmap(bitmap, 9, 6))
    }
}
