/*
 * Turns an incoming push broadcast into a system notification. onReceive returns early when
 * notifications are disabled. Otherwise it stores the context and NotificationManager in fields
 * that handleIntent, getTextByLanguage and createNotification read with !!, so those methods
 * depend on onReceive having set them first. handleIntent builds a PushMessage from the intent
 * extras and picks the title and body in the app's language from tagged text. createNotification
 * opens either the message URL or SplashActivity and posts under one fixed id, so each new push
 * replaces the previous notification.
 */
package com.cyrino.presentation.receivers

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.cyrino.application.MyApplication
import com.cyrino.domain.model.PushMessage
import com.cyrino.frases.R
import com.cyrino.presentation.ui.splash.SplashActivity
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern

class PushReceiver : BroadcastReceiver() {

    private var mContext: Context? = null
    private var mManager: NotificationManager? = null

    override fun onReceive(context: Context, intent: Intent) {
        // abortBroadcast runs before the preference check, so for an ordered broadcast later
        // receivers are cut off even when nothing is shown.
        abortBroadcast()

        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.pref_notification_enable), true)) {
            return
        }

        mContext = context
        mManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val message = handleIntent(intent)

        // Only messages without an image are shown
        if (message.imgUrl.length <= 0) {
            // Passing null as the image selects the text-only branch of getNotification.
            createNotification(null, message)
        }
    }

    private fun createNotification(image: Bitmap?, message: PushMessage) {
        val resultIntent: Intent

        if (message.url.length > 0) {
            resultIntent = Intent(Intent.ACTION_VIEW)
            resultIntent.data = Uri.parse(message.url)
        } else {
            resultIntent = Intent(mContext, SplashActivity::class.java)
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, an existing PendingIntent for an equal
        // intent is kept and its extras are replaced.
        val resultPendingIntent = PendingIntent.getActivity(
            mContext, 0,
            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notification = getNotification(resultPendingIntent, message.body, message.title, image)

        mManager!!.notify(NOTIFICATION_ID, notification)
    }

    private fun handleIntent(intent: Intent): PushMessage {
        val message = PushMessage()
        val extras = intent.extras

        if (extras != null) {
            if (extras.containsKey(URL)) {
                var url = extras.getString(URL)
                if (!url!!.startsWith("http")) url = "http://$url"

                message.url = url
            }

            if (extras.containsKey(IMG)) {
                var url = extras.getString(IMG)
                if (!url!!.startsWith("http")) url = "http://$url"

                message.imgUrl = url
            }

            // Without a title extra, the app name is used.
            message.title = if (extras.containsKey(TITLE)) {
                getTextByLanguage(extras.getString(TITLE)!!)
            } else {
                mContext!!.getString(R.string.app_name)
            }

            // Whenever extras exist, a body extra must be present, because the !! throws when
            // getString returns null.
            message.body = getTextByLanguage(extras.getString(BODY)!!)
        }

        return message
    }

    private fun getTextByLanguage(string: String): String {
        var str = string
        // Only strings wrapped in angle brackets are parsed. For "<en>Hello</en><pt>Olá</pt>", the
        // matches give en→Hello and pt→Olá, and the first text is Hello. The closing tag name is
        // never compared with the opening one.
        if (str.startsWith("<") && str.endsWith(">")) {
            // Remove tags
            var matcherText: String? = null
            val taggedTexts = HashMap<String, String>()
            val p = Pattern.compile(EXTRACT_TEXT_FROM_TAG_REGEX)
            val m = p.matcher(str)
            while (m.find()) {
                // Language keys are lowercased. A repeated language overwrites its earlier text in
                // the map, but matcherText keeps the very first text.
                taggedTexts[m.group(LANGUAGE_INDEX).toLowerCase(Locale.getDefault())] = m.group(TEXT_INDEX)
                if (matcherText == null) matcherText = m.group(TEXT_INDEX)
            }

            // Use string in app language, else the first tagged text
            val language = mContext!!.getString(R.string.language).toLowerCase(Locale.getDefault())
            // The app-language text is used first, then the first tagged text. If nothing matched,
            // the string is returned unchanged, brackets included.
            if (taggedTexts[language] != null) {
                str = taggedTexts[language]!!
            } else if (matcherText != null) {
                str = matcherText
            }
        }

        return str
    }

    companion object {

        private val TAG = "PushReceiver"

        /**
         * Capture group 1 is the tag name and group 2 the enclosed text; group 3, the closing tag
         * name, is never read.
         */
        private val LANGUAGE_INDEX = 1
        private val TEXT_INDEX = 2
        private val EXTRACT_TEXT_FROM_TAG_REGEX = "<(.*?)>(.*?)</(.*?)>"

        private val TITLE = "gcm.notification.title"
        private val BODY = "gcm.notification.body"

        private val URL = "url"
        private val IMG = "img"
        private val NOTIFICATION_ID = 999

        /**
         * Builds the notification from the application context rather than the receiver's. An
         * image gives a BigPictureStyle with the body as summary; otherwise BigTextStyle lets a
         * long body expand.
         */
        fun getNotification(
            pendingIntent: PendingIntent,
            body: String,
            title: String,
            image: Bitmap?
        ): Notification {
            val nb = NotificationCompat.Builder(
                MyApplication.appContext
            )
            val notification: Notification

            nb.setAutoCancel(true)
            nb.setContentTitle(title)
            nb.setContentIntent(pendingIntent)
            nb.setSmallIcon(R.drawable.app_icon)

            if (image != null) {
                nb.setContentText(body)
                nb.setStyle(
                    NotificationCompat.BigPictureStyle().setSummaryText(
                        body
                    ).setBigContentTitle(title).bigPicture(image)
                )
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    nb.setStyle(NotificationCompat.BigTextStyle().bigText(body))
                }
                nb.setContentText(body)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                nb.setColor(
                    ContextCompat.getColor(
                        MyApplication.appContext,
                        R.color.ColorPrimary
                    )
                )
            }

            // build() is used from JELLY_BEAN on; older versions read the builder's notification
            // property instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                notification = nb.build()
            } else {

                notification = nb.notification
            }

            return notification
        }
    }
}
