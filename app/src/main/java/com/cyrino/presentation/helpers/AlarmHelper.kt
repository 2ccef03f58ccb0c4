/*
 * Schedules a repeating RTC_WAKEUP alarm that broadcasts NOTIFICATION_ACTION to
 * NotificationReceiver once a day, and records 24 under LAST_NOTIFICATION_KEY through
 * PreferencesHelper in both branches.
 */
package com.cyrino.presentation.helpers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.cyrino.presentation.Constants
import com.cyrino.presentation.receivers.NotificationReceiver

object AlarmHelper {

    private const val NOTIFY_HOURS_INTERVAL_DEFAULT = 24

    fun initAlarmNotification(context: Context) {
        val currentMillis = System.currentTimeMillis()
        val notificationIntervalMillis = AlarmManager.INTERVAL_DAY

        // The first firing is one full interval away: called at time T, it fires at T + 86,400,000
        // ms, then every 86,400,000 ms after that.
        val firstNotificationMillis = currentMillis + notificationIntervalMillis
        val intent = Intent(context, NotificationReceiver::class.java).apply {
            action = NotificationReceiver.NOTIFICATION_ACTION
        }

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // FLAG_NO_CREATE returns an existing PendingIntent matching request code 0 and this
        // intent, or null when there is none.
        val isAlarmSet = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null

        if (!isAlarmSet) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstNotificationMillis,
                notificationIntervalMillis, alarmIntent)

            PreferencesHelper.setInt(Constants.LAST_NOTIFICATION_KEY, NOTIFY_HOURS_INTERVAL_DEFAULT)
        } else {
            // Cancelling both the PendingIntent and the alarm clears the earlier schedule before a
            // fresh PendingIntent is created and registered with the same timing.
            alarmIntent.cancel()
            alarmManager.cancel(alarmIntent)

            val alarmIntentNew = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstNotificationMillis,
                notificationIntervalMillis, alarmIntentNew)

            PreferencesHelper.setInt(Constants.LAST_NOTIFICATION_KEY, NOTIFY_HOURS_INTERVAL_DEFAULT)
        }
    }
}
