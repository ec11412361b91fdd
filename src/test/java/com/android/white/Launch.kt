/*
 * Starts the app under Robolectric, its host here: builds the launcher activity and lets it run,
 * prints the tab titles, opens the tab named by -Dtab (a number, 0 by default) and saves a
 * screenshot of the window to target/screenshot.png. Not a test: the README's start command runs it.
 */
package com.android.white

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.android.white.activity.ActivityInterested
import com.choryan.quan.videowzproject.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(ActivityInterested::class.java).setup().get()
        val tabs = activity.requireViewById<LinearLayout>(R.id.tabs)
        for (i in 0 until tabs.childCount) println("tab $i: " + (tabs.getChildAt(i) as TextView).text)
        tabs.getChildAt(System.getProperty("tab", "0").toInt()).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
    }
}
