/*
 * Immutable quote detail state; the default instance means not loading and no author data yet.
 */
package com.cyrino.presentation.ui.quote

import com.cyrino.core.viewmodel.UIState
import com.cyrino.domain.model.AuthorWithQuotes

data class QuoteDetailState(
    val loading: Boolean = false,
    val authorWithQuotes: AuthorWithQuotes? = null
) : UIState
