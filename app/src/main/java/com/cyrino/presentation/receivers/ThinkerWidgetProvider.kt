/*
 * Keeps the home-screen widget filled by starting RandomQuoteService, both when the system asks
 * for an update and on a repeating alarm. The alarm's interval is read from preferences, and the
 * service call is the same for every trigger.
 */
package com.cyrino.presentation.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.cyrino.presentation.helpers.PreferencesHelper
import com.cyrino.presentation.services.RandomQuoteService
import com.cyrino.presentation.widget.WidgetConfigActivity

/**
 * Home-screen widget. RandomQuoteService fills every instance with a random quote.
 */
class ThinkerWidgetProvider : AppWidgetProvider() {

    /**
     * The widget ids are not passed on, so the service sees no difference between one instance and
     * several.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        context.startService(Intent(context, RandomQuoteService::class.java))
    }

    companion object {
        /**
         * Runs RandomQuoteService at once, then every UPDATE_INTERVAL hours (set in
         * WidgetConfigActivity). The same PendingIntent replaces any alarm set before.
         */
        fun startRandomAlarm(context: Context) {
            // The interval is stored in hours and multiplied into milliseconds, so 3 hours becomes
            // 10,800,000 ms.
            val intervalMillis = PreferencesHelper.getInt(WidgetConfigActivity.UPDATE_INTERVAL,
                WidgetConfigActivity.DEFAULT_INTERVAL) * AlarmManager.INTERVAL_HOUR
            val intent = Intent(context, RandomQuoteService::class.java)
            context.startService(intent)
            // Request code 0 together with FLAG_UPDATE_CURRENT yields the same PendingIntent on
            // each call, so the alarm below replaces the earlier one instead of adding another.
            val alarmIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The first trigger is one interval away because the service has just been started.
            // RTC does not wake a sleeping device, so a trigger that falls during sleep runs once
            // the device wakes.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + intervalMillis,
                intervalMillis, alarmIntent)
        }
    }
}
