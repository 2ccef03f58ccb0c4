/*
 * One test walks SettingsActivity. Tapping the notification row turns the enable pref off,
 * choosing position 3 in the font dialog stores "3", and the widget row starts
 * WidgetConfigActivity. A SplashActivity built afterwards must draw its quote in the font stored
 * at position 3. Rows are found by title among those the preference list has laid out.
 */
package com.cyrino.presentation.system

import android.graphics.Typeface
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyrino.frases.R
import com.cyrino.idleUntil
import com.cyrino.presentation.settings.SettingsActivity
import com.cyrino.presentation.ui.splash.SplashActivity
import com.cyrino.presentation.widget.WidgetConfigActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @After
    fun tearDown() = stopKoin()

    /** The switch stores the notification pref, the chosen font styles the next screen's text, widget settings opens its screen. */
    @Test
    fun settingsStoreChoicesAndOpenWidgetConfig() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The preference fragment's list is a RecyclerView whose laid-out children are the
        // preference rows.
        val rows = (settings.supportFragmentManager.findFragmentById(R.id.containerView) as PreferenceFragmentCompat).listView
        // Throws if no laid-out row has that title, for instance when it is scrolled out of view.
        fun row(title: Int) = (0 until rows.childCount).map(rows::getChildAt)
            .first { it.findViewById<TextView>(android.R.id.title).text == settings.getString(title) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        row(R.string.settings_notification_title).performClick()
        // The default of true makes the assertion fail if the switch never wrote the pref.
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_notification_enable), true))

        row(R.string.settings_font_title).performClick()
        val fonts = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialogFontList)
        // The wait's result is not asserted, so the !! on the next line is what fails if position
        // 3 never binds.
        idleUntil { fonts.findViewHolderForAdapterPosition(3) != null }
        fonts.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The font is stored as its list position, as a string.
        assertEquals("3", prefs.getString(app.getString(R.string.pref_font), null))

        row(R.string.settings_widget_title).performClick()
        assertEquals(WidgetConfigActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val quote = splash.findViewById<TextView>(R.id.tv_quote)
        idleUntil { quote.text.isNotEmpty() }
        // The splash quote must use the typeface from fonts/broadway.ttf, the font chosen at
        // position 3.
        assertEquals(Typeface.createFromAsset(app.assets, "fonts/broadway.ttf"), quote.typeface)
    }
}
