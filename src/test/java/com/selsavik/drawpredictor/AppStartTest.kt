/*
 * Launches MainActivity under Robolectric with native graphics and reads the action bar title, the
 * bottom tab labels and the visible draw rows. It prints them with the date heading and renders
 * the whole window into a PNG file. Only then does it assert the title, the two tab names and a
 * non-empty list, so the printout and picture exist even when an assertion fails.
 */
package com.selsavik.drawpredictor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: launches MainActivity on the stand-in data from stubs/, prints what the first screen
 * shows and saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startShowsThePredictionScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs work posted during setup, such as list layout and
        // main-thread callbacks. Without it the RecyclerView may have no children yet.
        shadowOf(Looper.getMainLooper()).idle()

        val title = activity.supportActionBar?.title.toString()
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu
        val tabs = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        val list = activity.findViewById<RecyclerView>(R.id.lstDraw)
        // childCount counts rows the RecyclerView has laid out, not adapter items, so this lists
        // only rows that were placed on screen. Each entry is the number and match text joined by
        // two spaces.
        val rows = (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            "${row.findViewById<TextView>(R.id.txtNum).text}  ${row.findViewById<TextView>(R.id.txtMatch).text}"
        }
        println("Title: $title")
        println("Tabs: ${tabs.joinToString(" | ")}")
        println("Draws of ${activity.findViewById<TextView>(R.id.txtDate).text}:")
        rows.forEach { println("  $it") }

        val screen = activity.window.decorView
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so this relies on setup and idle having measured the window.
        val picture = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(picture))
        // The relative path resolves against the test's working directory, and outputStream fails
        // if the target directory does not exist. Quality 100 is ignored for lossless PNG.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }

        assertEquals(activity.getString(R.string.app_name), title)
        assertEquals(listOf("Prediction", "Fixtures"), tabs)
        assertTrue(rows.isNotEmpty())
    }
}
