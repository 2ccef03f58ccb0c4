/*
 * Shows a random quote as a notification when a broadcast carries NOTIFICATION_ACTION and the
 * notification preference is on. The repository is injected lazily through Koin. The quote fetch
 * runs under runBlocking, so onReceive returns only after the fetch and the optional notification
 * are done.
 */
package com.cyrino.presentation.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Log
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository
import com.cyrino.frases.R
import com.cyrino.presentation.helpers.NotificationHandler
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

class NotificationReceiver : BroadcastReceiver() {

    private val repository: AppRepository by inject(AppRepository::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("NotificationReceiver", "onReceive - Action: ${intent.action}")

        // A missing preference counts as enabled.
        val notificationsEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_notification_enable), true)

        if (intent.action == NOTIFICATION_ACTION && notificationsEnabled) {
            Log.d("NotificationReceiver", "onReceive - notificationsEnabled")
            var randomQuote: Quote? = null
            // runBlocking suspends nothing; it blocks the thread running onReceive until
            // getRandomQuote completes.
            runBlocking {
                val quoteResult = repository.getRandomQuote()
                if (quoteResult is Success) {
                    val quote = quoteResult.data
                    Log.d("NotificationReceiver", "Author: ${quote.authorName}")
                    randomQuote = quote
                }

                if (quoteResult is Error) {
                    Log.e("NotificationReceiver", "onReceive error - ${quoteResult.message}")
                }
                // The block's last expression becomes runBlocking's result, which is discarded;
                // only randomQuote carries data out.
                quoteResult
            }

            // Copying the var into a val lets the null check smart-cast it. On Error, or on a
            // result that is neither Success nor Error, no notification is shown.
            val quote = randomQuote
            if (quote != null) {
                Log.d("NotificationReceiver", "showNotification")
                NotificationHandler(context)
                        .showNotification(NotificationHandler.NotificationType.PUBLIC, quote)
            }
        }
    }

    companion object {
        const val NOTIFICATION_ACTION = "com.cyrino.frases.NOTIFICATION_ACTION"
    }
}
