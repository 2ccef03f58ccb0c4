package com.cyrino.presentation.system

import android.app.Application
import android.content.Intent
import android.widget.TextView
import com.cyrino.frases.R
import com.cyrino.idleUntil
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

internal val app: Application get() = RuntimeEnvironment.getApplication()

/** Fails unless [author]'s line in the bundled quote file holds [text]. */
internal fun assertBundledQuote(text: CharSequence?, author: CharSequence?) {
    val line = app.assets.open("quotes.txt").bufferedReader().readLines().firstOrNull { it.startsWith("$author|") }
    assertTrue("$author: $text", line != null && line.split('|').drop(3).contains(text.toString()))
}

/** Starts the detail screen [intent] names and returns the quote text it shows. */
internal fun shownInDetail(intent: Intent): String {
    assertEquals(QuoteDetailActivity::class.java.name, intent.component!!.className)
    val detail = Robolectric.buildActivity(QuoteDetailActivity::class.java, intent).setup().get()
    val text = detail.findViewById<TextView>(R.id.quote_detail_text)
    idleUntil { text.text.isNotEmpty() }
    return text.text.toString()
}
