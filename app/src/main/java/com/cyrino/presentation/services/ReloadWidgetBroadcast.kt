package com.cyrino.presentation.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The widget's reload button: RandomQuoteService shows another quote.
 */
class ReloadWidgetBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        context.startService(Intent(context, RandomQuoteService::class.java))
    }
}
