package com.cyrino.presentation.ui.redirect

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrino.presentation.Constants
import com.cyrino.presentation.ui.quote.QuoteDetailActivity

class RedirectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val shareToIntent = intent

        val startQuoteDetailIntent = Intent(this, QuoteDetailActivity::class.java).apply {
            if( shareToIntent.extras != null ) {
                /**
                 * Essa parte do código existe afim de pegar os dados
                 * da intent que foi recebida para abertura do app
                 * em modo compartilhar imagem.
                 * */
                putExtra(
                    Constants.ACTION,
                    QuoteDetailActivity.ActionType.SHARE_QUOTE.toString()
                )
                // Zero ids are placeholders. The incoming extras are copied next, so they
                // overwrite these keys when they carry the same names.
                putExtra(Constants.QUOTE_ID, 0)
                putExtra(Constants.AUTHOR_ID, 0)
                shareToIntent.extras?.let {
                    putExtras(it)
                }
            }
        }
        // Always forwards to the detail screen, with or without extras. Finishing means this
        // activity is not left on the back stack.
        startActivity(startQuoteDetailIntent)
        finish()
    }
}
