/*
 * Covers both sources of notifications: the daily alarm, which posts a random bundled quote that
 * opens in the detail screen, and push broadcasts, which turn tagged multi-language title and body
 * extras into a notification. posted() drains the main looper, takes the one posted notification
 * and clears the rest, so each check starts with none. disableNotifications writes the enable pref
 * off, and both paths must then post nothing.
 */
package com.cyrino.presentation.system

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import com.cyrino.frases.R
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.helpers.AlarmHelper
import com.cyrino.presentation.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    /**
     * A getter, so the manager is fetched from the current application each time.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @After
    fun tearDown() = stopKoin()

    private fun posted(): Notification? {
        // Runs queued main-looper work, such as receivers handling the broadcast, before
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle()
        // singleOrNull gives null both for none and for more than one. cancelAll clears the state,
        // so the next call sees only new posts.
        return shadowOf(notifications).allNotifications.singleOrNull().also { notifications.cancelAll() }
    }

    /**
     * commit() writes synchronously, so the pref is off before the next alarm or push is sent.
     */
    private fun disableNotifications() = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putBoolean(app.getString(R.string.pref_notification_enable), false).commit()

    /** The daily alarm posts a bundled quote that opens in the detail screen; none once notifications are off. */
    @Test
    fun dailyAlarmPostsRandomQuote() {
        loadBundledQuotes()
        AlarmHelper.initAlarmNotification(app)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!

        // Sends the scheduled PendingIntent as the alarm would when it is due.
        alarm.operation!!.send()
        val quote = posted()!!
        val text = quote.extras.getCharSequence(Notification.EXTRA_TEXT)
        // The notification title is the author, and the text must be one of that author's lines in
        // quotes.txt.
        assertBundledQuote(text, quote.extras.getCharSequence(Notification.EXTRA_TITLE))
        // Opening the content intent's target must show the same text in the detail screen.
        assertEquals(text, shownInDetail(shadowOf(quote.contentIntent).savedIntent))

        disableNotifications()
        // The same alarm fired again after disabling must post nothing.
        alarm.operation!!.send()
        assertNull(posted())
    }

    private fun push(vararg extras: Pair<String, String>): Notification? {
        // The broadcast uses the Firebase Cloud Messaging receive action, with each pair as a
        // string extra.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        app.sendOrderedBroadcast(intent, null)
        return posted()
    }

    private fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    private fun Notification.opens() = shadowOf(contentIntent).savedIntent

    /** A push broadcast becomes a notification in the app's language whose tap opens the message's link. */
    @Test
    fun pushBecomesNotification() {
        val message = push(TITLE to "<pt>Novidade</pt><EN>News</EN>", BODY to "<pt>Cinco frases</pt><en>Five quotes</en>", "url" to "example.com/new")!!
        assertEquals("News", message.title())
        assertEquals("Five quotes", message.text())
        assertEquals(Intent.ACTION_VIEW, message.opens().action)
        assertEquals("http://example.com/new", message.opens().dataString)
    }

    /** Push fallbacks: no title gives the app name, no text in the app's language gives the first tag, plain text stays, no url opens the app; image pushes and disabled notifications post nothing. */
    @Test
    fun pushLanguageAndUrlRules() {
        // No title falls back to app_name. No English tag falls back to the first tag, "es" giving
        // "Hola". No url opens SplashActivity.
        val fallback = push(BODY to "<es>Hola</es><pt>Oi</pt>")!!
        assertEquals(app.getString(R.string.app_name), fallback.title())
        assertEquals("Hola", fallback.text())
        assertEquals(SplashActivity::class.java.name, fallback.opens().component!!.className)

        // Text without language tags stays verbatim, markup included, and a url that already has a
        // scheme is kept as is.
        val plain = push(TITLE to "Plain <b>title</b>", BODY to "Body", "url" to "https://example.com")!!
        assertEquals("Plain <b>title</b>", plain.title())
        assertEquals("https://example.com", plain.opens().dataString)

        // A push carrying an img extra posts nothing.
        assertNull(push(BODY to "Body", "img" to "example.com/a.png"))
        disableNotifications()
        assertNull(push(BODY to "Body"))
    }

    private companion object {
        /**
         * Extra keys under which push title and body arrive.
         */
        const val TITLE = "gcm.notification.title"
        const val BODY = "gcm.notification.body"
    }
}
