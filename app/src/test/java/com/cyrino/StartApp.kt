/*
 * Opens the app from its launcher entry and walks through splash to Home and the open drawer. It
 * prints the tabs, the visible authors and the daily quote, and saves a screenshot at each stage.
 * It uses the same looper-driving helpers as the tests, and it stops Koin afterwards so the next
 * Robolectric application can start it again.
 */
package com.cyrino

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrino.frases.R
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start (README): launches the manifest's LAUNCHER activity in Robolectric as a device
 * would, through MyApplication, follows the splash until Home shows, prints what Home shows and
 * saves a PNG of it under target/screenshots. Run by name only (not part of the test suite).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest's LAUNCHER entry. The !! fails if no activity
        // declares it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("START ${launch.component!!.className} (application ${app.javaClass.name})")
        val splash = launch(launch)

        var next: Intent? = null
        // Advances virtual time in 100 ms steps until the splash starts its next activity. check()
        // stops the run with a message if that never happens within the 20 s limit.
        check(idleUntil { idleFor(100); next = shadowOf(splash).nextStartedActivity; next != null }) { "Home never opened" }
        val home = launch(next!!)
        val authors = home.findViewById<RecyclerView>(R.id.list_items_container)
        // The result is ignored, so after 20 s the run goes on even with an empty list.
        idleUntil { (authors?.adapter?.itemCount ?: 0) > 0 }
        idleFor(500)

        val tabs = home.findViewById<TabLayout>(R.id.tabs)
        println("HOME tabs: " + (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        // Only the laid-out rows are named, which can be fewer than the adapter's item count
        // printed after them.
        println("HOME authors: " + (0 until authors.childCount).map {
            authors.getChildAt(it).findViewById<TextView>(R.id.tv_text)?.text
        } + " (${authors.adapter!!.itemCount} in all)")
        save(home.window.decorView, "home")

        // Opening without animation puts the drawer fully on screen, so the screenshot shows it
        // whole.
        home.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        idleFor(500)
        println("DRAWER daily quote: " + home.findViewById<TextView>(R.id.nav_header_text).text +
            " " + home.findViewById<TextView>(R.id.nav_header_author).text)
        save(home.window.decorView, "drawer")
    }

    /**
     * The activity class is loaded from the intent's component. The intent itself is passed to
     * Robolectric so its extras reach the activity.
     */
    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The view must already be laid out, because createBitmap throws on a zero width or height.
     * PNG is lossless, so the quality value of 100 has no effect.
     */
    private fun save(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory the test runs in.
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${out.absolutePath}")
    }
}
