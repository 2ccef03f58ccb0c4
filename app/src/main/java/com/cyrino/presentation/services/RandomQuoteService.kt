/*
 * Fetches one random quote from the repository and shows it on the home-screen widget each time
 * the service is started. onStartCommand calls getRandomQuote, which blocks until the repository
 * answers and turns its Success or Error result into a nullable Quote. A non-null quote goes to
 * updateWidget. That method fills the widget layout with the quote and its author, makes the text
 * open the detail screen and the reload view send a broadcast, and pushes the views to the widget
 * provider.
 */
package com.cyrino.presentation.services

import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import com.cyrino.application.MyApplication
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Result as ViewModelResult
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.model.Quote
import com.cyrino.domain.repository.AppRepository
import com.cyrino.frases.R
import com.cyrino.presentation.Constants
import com.cyrino.presentation.receivers.ThinkerWidgetProvider
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent

class RandomQuoteService : Service() {

    /**
     * Resolved lazily through Koin on first access, so the Koin graph must already be started when
     * getRandomQuote first runs.
     */
    private val repository: AppRepository by KoinJavaComponent.inject(AppRepository::class.java)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // On an Error result nothing is pushed, so the widget keeps whatever it showed before.
        getRandomQuote()?.let {
            updateWidget(it)
        }
        // The work is done at once, so the service stops; a later start runs it again.
        stopSelf(startId)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Passing a ComponentName to updateAppWidget applies the same views to every placed instance
     * of ThinkerWidgetProvider.
     */
    private fun updateWidget(quote : Quote) {
        val views = RemoteViews(this.packageName, R.layout.widget_layout).apply {
            setTextViewText(R.id.widget_quote_text, quote.text)
            setTextViewText(R.id.widget_author_text, quote.authorName)
        }

        // The two ids let QuoteDetailActivity load the quote and its author.
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from outside any
        // activity.
        val quoteDetailIntent =  Intent(MyApplication.appContext, QuoteDetailActivity::class.java).apply {
            putExtra(Constants.QUOTE_ID, quote.id)
            putExtra(Constants.AUTHOR_ID, quote.authorId)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Tapping the widget_reload view sends this broadcast to ReloadWidgetBroadcast.
        val reloadIntent =  Intent(applicationContext, ReloadWidgetBroadcast::class.java)
        val pReloadIntent = PendingIntent.getBroadcast(applicationContext, 0, reloadIntent, 0)
        // FLAG_UPDATE_CURRENT makes the existing PendingIntent carry the newest quote's extras,
        // since request code 1 is reused on every update. The daily notification's tap uses 0.
        val clickPendingIntent = PendingIntent.getActivity(MyApplication.appContext, 1, quoteDetailIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        views.setOnClickPendingIntent(R.id.widget_quote_text, clickPendingIntent)
        views.setOnClickPendingIntent(R.id.widget_reload, pReloadIntent)

        val thisWidget = ComponentName(this, ThinkerWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(this)
        appWidgetManager.updateAppWidget(thisWidget, views)
    }

    private fun getRandomQuote(): Quote? {
        var quote: Quote? = null
        // runBlocking holds the thread that onStartCommand runs on, the main thread for a started
        // service, until the repository call returns.
        runBlocking {
            when(val result: ViewModelResult<Quote> = repository.getRandomQuote()) {
                is Success -> quote = result.data
                is Error -> Log.e("RandomQuoteService","onReceive error - ${result.message}")
            }
        }
        // Stays null when the repository reports an Error.
        return quote
    }

}
