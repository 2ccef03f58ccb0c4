/*
 * Builds and posts notifications in two forms: one from a Quote, which opens QuoteDetailActivity
 * with the quote and author ids, and one from free title, text and summary strings, which opens
 * SplashActivity. Each public showNotification turns the NotificationType into a visibility
 * constant, builds the notification through its private builder and posts it through
 * NotificationManager. Both builders read the color field at build time, and only the quote
 * builder reads the icon field, so the setters must run before showNotification to take effect.
 * The quote form posts under id 0 and the text form under MESSAGE_NOTIFICATION_ID, so each form
 * replaces only its own earlier notification.
 */
package com.cyrino.presentation.helpers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.cyrino.domain.model.Quote
import com.cyrino.frases.R
import com.cyrino.presentation.Constants
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import com.cyrino.presentation.ui.splash.SplashActivity

class NotificationHandler(private val context: Context) : Notification() {

    /**
     * Each value is passed straight to setVisibility.
     */
    enum class NotificationType(val value: Int) {
        PUBLIC(NotificationCompat.VISIBILITY_PUBLIC),
        PRIVATE(NotificationCompat.VISIBILITY_PRIVATE),
        SECRET(NotificationCompat.VISIBILITY_SECRET);
    }

    private var notificationIconId = R.drawable.default_icon
    /**
     * Holds a color resource id, not a color value; it is resolved with ContextCompat.getColor
     * when a notification is built, and -1 means no color was set, which leaves the system
     * default.
     */
    private var notificationColor: Int = -1

    fun setIconNotification(iconId: Int) {
        this.notificationIconId = iconId
    }

    fun setNotificationColor(colorId: Int){
        this.notificationColor = colorId
    }

    fun showNotification(notificationTYPE: NotificationType, quote: Quote) {
        presentNotification(notificationTYPE.value, quote)
    }

    private fun presentNotification(visibility: Int, quote : Quote) {
        val notification = buildSingleNotification(visibility, quote)

        with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            // On Android O and later a notification is shown only through a registered channel, so
            // the channel is created before notify; later calls with the same CHANNEL_ID reuse the
            // existing channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    description = context.getString(R.string.app_name)
                }

                createNotificationChannel(channel)
            }

            // The fixed id 0 makes a new quote notification replace the one already shown rather
            // than stack beside it.
            notify(0, notification)
        }
    }

    private fun buildSingleNotification(visibility: Int, quote: Quote): Notification {

        val intent = Intent(context, QuoteDetailActivity::class.java)
        intent.putExtra(Constants.QUOTE_ID, quote.id)
        intent.putExtra(Constants.AUTHOR_ID, quote.authorId)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later quote reuse this PendingIntent and
        // overwrite its extras, so tapping opens the most recently posted quote.
        val intentReceiver = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentText(quote.text).setContentTitle(quote.authorName)
            .setSmallIcon(notificationIconId)
            .setContentIntent(intentReceiver).setAutoCancel(true)
            .setVisibility(visibility)

        if(notificationColor != -1){
            builder.setColor(ContextCompat.getColor(context, notificationColor))
        }

        builder.setStyle(NotificationCompat.BigTextStyle()
            .setBigContentTitle(quote.authorName)
            .setSummaryText(quote.authorName)
            .bigText(quote.text)
        )

            return builder.build()
    }


    fun showNotification(notificationTYPE: NotificationType, title: String, text: String, summary: String) {
        presentNotification(notificationTYPE.value, title, text, summary)
    }

    private fun presentNotification(visibility: Int, title: String, text: String, summary: String) {

        val notification = buildSingleNotification(visibility, title, text, summary)

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(MESSAGE_NOTIFICATION_ID, notification)
    }

    private fun buildSingleNotification(visibility: Int, title: String, text: String, summary: String): Notification {

        // The small icon here comes from looking up the summary string through ImageHelper, not
        // from notificationIconId.
        val resource = ImageHelper.getImageIdByName(summary)

        val intent = Intent(context, SplashActivity::class.java)
        val intentReceiver = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT	)

        val builder = NotificationCompat.Builder(context)
            .setContentTitle(title)
            .setContentText(text).setContentIntent(intentReceiver)
            .setSmallIcon(resource)
            .setAutoCancel(true)
            .setVisibility(visibility)

        if(notificationColor != -1){
            builder.setColor(ContextCompat.getColor(context, notificationColor))
        }

        builder.setStyle(NotificationCompat.BigTextStyle()
            .setBigContentTitle(title)
            .bigText(text)
            .setSummaryText(summary))

        return builder.build()
    }

    companion object {
        private const val CHANNEL_ID = "app-notification"
        private const val MESSAGE_NOTIFICATION_ID = 101
    }
}
