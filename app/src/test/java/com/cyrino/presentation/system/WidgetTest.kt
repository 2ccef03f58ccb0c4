/*
 * Exercises the home-screen widget, ThinkerWidgetProvider, and its WidgetConfigActivity. Quotes
 * reach widgets through RandomQuoteService. runStartedService takes the next started service
 * intent, runs that service for it and checks that it stopped itself, so every widget update or
 * reload must be followed by that call. The ProviderWideUpdate shadow fans a provider-wide update
 * out to every widget id, so getViewFor(id) shows it. One test covers showing, reloading and
 * opening quotes along with the daily notification. The other covers styling, stored settings and
 * the update alarm set by the configure screen.
 */
package com.cyrino.presentation.system

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RemoteViews
import android.widget.SeekBar
import android.widget.TextView
import com.cyrino.frases.R
import com.cyrino.idleFor
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.helpers.AlarmHelper
import com.cyrino.presentation.receivers.ThinkerWidgetProvider
import com.cyrino.presentation.services.RandomQuoteService
import com.cyrino.presentation.widget.WidgetConfigActivity
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowDialog
import top.defaults.colorpicker.ColorPickerView

/**
 * Registers the shadow so every AppWidgetManager in these tests uses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetTest.ProviderWideUpdate::class])
class WidgetTest {

    /** As the widget host does: an update sent to the provider reaches each of its widgets. */
    @Implements(AppWidgetManager::class)
    class ProviderWideUpdate : ShadowAppWidgetManager() {
        /**
         * Forwards to the id-array overload with all of the provider's widget ids, so an update
         * sent without ids still reaches each widget's view.
         */
        @Implementation
        protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) =
            updateAppWidget(getAppWidgetIds(provider), views)
    }

    /**
     * A getter, so the shadow is taken from the current application's manager each time.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    @After
    fun tearDown() = stopKoin()

    private fun runStartedService() {
        // Pops the next started service. The assertion fails if the last action started no
        // RandomQuoteService.
        val intent = shadowOf(app).nextStartedService
        assertEquals(RandomQuoteService::class.java.name, intent.component!!.className)
        // Runs a single start command with flags 0 and start id 1, as the system would for a
        // started service.
        val service = Robolectric.buildService(RandomQuoteService::class.java, intent).create().startCommand(0, 1).get()
        // The service must stop itself after one update and must not keep running.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** A new widget shows a bundled quote, reload brings another, a tap opens it in the detail screen, also once a daily notification is posted. */
    @Test
    fun widgetShowsReloadsAndOpensRandomQuote() {
        loadBundledQuotes()
        // Exactly one receiver in the package handles widget updates, and it is
        // ThinkerWidgetProvider.
        assertEquals(listOf(ThinkerWidgetProvider::class.java.name), app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0).map { it.activityInfo.name })
        // Creating the widget triggers the provider's update, which starts the service run on the
        // next line.
        val widget = widgets.getViewFor(widgets.createWidget(ThinkerWidgetProvider::class.java, R.layout.widget_layout))
        runStartedService()
        val text = widget.findViewById<TextView>(R.id.widget_quote_text)
        val first = text.text.toString()
        assertBundledQuote(first, widget.findViewById<TextView>(R.id.widget_author_text).text)

        // Quotes are random, so the same one can come back. The loop reloads up to five times
        // while the text still equals the first, and the assertion below fails only if every
        // reload repeated it.
        repeat(5) {
            if (text.text.toString() == first) {
                widget.findViewById<View>(R.id.widget_reload).performClick()
                // Idling lets the reload click's pending intent start the service before it is
                // taken.
                shadowOf(Looper.getMainLooper()).idle()
                runStartedService()
            }
        }
        assertNotEquals(first, text.text.toString())
        assertBundledQuote(text.text, widget.findViewById<TextView>(R.id.widget_author_text).text)
        // The system restarts a killed service with no intent.
        Robolectric.buildService(RandomQuoteService::class.java).create().get().onStartCommand(null, 0, 1)
        assertBundledQuote(text.text, widget.findViewById<TextView>(R.id.widget_author_text).text)

        AlarmHelper.initAlarmNotification(app)
        // Sending this operation fires the daily notification alarm by hand.
        val daily = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation!!
        // Null when there is no notification, or more than one.
        fun notified() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.singleOrNull()
            ?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
        // Fires the alarm up to ten times until one notification exists and its text differs from
        // the widget's. That rules out the tap below opening the notification's quote instead of
        // the widget's.
        repeat(10) { if (notified() in listOf(null, text.text.toString())) daily.send().also { shadowOf(Looper.getMainLooper()).idle() } }
        assertNotEquals(text.text.toString(), notified())
        text.performClick()
        // With no activity to start from, the tap's detail intent is recorded on the application.
        assertEquals(text.text.toString(), shownInDetail(shadowOf(app).nextStartedActivity))
    }

    /**
     * Opens the colour dialog for the swatch, touches the picker at 55% of its width and 40% of
     * its height, confirms, and returns the colour the picker then holds.
     */
    private fun pickColour(config: Activity, swatch: Int): Int {
        config.findViewById<View>(swatch).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val picker = dialog.findViewById<ColorPickerView>(R.id.colorPickerView)
        // Lets the dialog lay out, so the picker's width and height are not zero when the touch
        // position is computed.
        idleFor(100)
        val at = SystemClock.uptimeMillis()
        // Only ACTION_DOWN is dispatched, with no meta state; the picker takes its colour from
        // that press.
        picker.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, picker.width * 0.55f, picker.height * 0.4f, 0))
        dialog.findViewById<View>(R.id.colorPickerConfirm).performClick()
        return picker.color
    }

    private fun slideRight(config: Activity, slider: Int) {
        // The SeekBar is expected as the first child of the slider's layout.
        val bar = config.findViewById<ViewGroup>(slider).getChildAt(0) as SeekBar
        // One DPAD_RIGHT press moves the bar by its key increment; the assertions below expect 55
        // for alpha and 15 for the interval afterwards.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
    }

    /** Config applies font colour, background colour with alpha to every widget, stores them, fills the new widget with a quote at once and schedules updates at the chosen interval. */
    @Test
    fun configStylesEveryWidgetAndSchedulesUpdates() {
        loadBundledQuotes()
        // Two widgets, so styling is checked on the one being configured and on the other.
        val ids = widgets.createWidgets(ThinkerWidgetProvider::class.java, R.layout.widget_layout, 2)
        // A host that has a configure screen sends the new widget no update of its own.
        shadowOf(app).clearStartedServices()
        val config = Robolectric.buildActivity(WidgetConfigActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[1])).setup().get()

        val font = pickColour(config, R.id.widget_font_color)
        val background = pickColour(config, R.id.widget_bkg_color)
        // The picked pair must differ from the default pair, Turquoise text on Black, or the
        // checks could pass without applying anything.
        assertNotEquals(listOf(app.getColor(R.color.Turquoise), app.getColor(R.color.Black)), listOf(font, background))
        slideRight(config, R.id.slider_alpha)
        slideRight(config, R.id.slider_update)
        config.findViewById<View>(R.id.button_apply).performClick()

        // The background keeps its colour with alpha scaled to 55%: a picked alpha of 255 gives
        // 255 × 0.55 = 140.25, rounded to 140.
        val faded = Color.argb((Color.alpha(background) * 0.55f).roundToInt(), Color.red(background), Color.green(background), Color.blue(background))
        // Every widget, not only ids[1], must show the font colour on both texts and the faded
        // background.
        for (id in ids) {
            val widget = widgets.getViewFor(id)
            assertEquals(font, widget.findViewById<TextView>(R.id.widget_quote_text).currentTextColor)
            assertEquals(font, widget.findViewById<TextView>(R.id.widget_author_text).currentTextColor)
            assertEquals(faded, (widget.findViewById<View>(R.id.ll_widget).background as ColorDrawable).color)
        }
        val stored = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
        // Settings are stored as ints in the package-named preferences. -1 is returned for any
        // missing key, so a missing one fails the comparison.
        assertEquals(listOf(font, background, 55, 15), listOf(WidgetConfigActivity.FONT_COLOR, WidgetConfigActivity.BKG_COLOR,
            WidgetConfigActivity.BKG_ALPHA, WidgetConfigActivity.UPDATE_INTERVAL).map { stored.getInt(it, -1) })

        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        // The interval slider's value 15 is taken as hours, so the repeating alarm runs every 15 ×
        // INTERVAL_HOUR.
        assertEquals(15 * AlarmManager.INTERVAL_HOUR, alarm.intervalMs)
        assertEquals(RandomQuoteService::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        // The configure screen must return RESULT_OK with the configured widget id, as a widget
        // host expects.
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        assertEquals(ids[1], shadowOf(config).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))

        // The configure screen itself starts the service, so the new widget gets a quote at once.
        runStartedService()
        val widget = widgets.getViewFor(ids[1])
        assertBundledQuote(widget.findViewById<TextView>(R.id.widget_quote_text).text, widget.findViewById<TextView>(R.id.widget_author_text).text)
        // Reload must still start the service on a configured widget, and runStartedService
        // asserts that start.
        widget.findViewById<View>(R.id.widget_reload).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        runStartedService()
    }
}
