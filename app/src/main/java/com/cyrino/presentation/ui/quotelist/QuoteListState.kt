/*
 * Immutable-by-reference UI state for a quote list: a loading flag and quotes.
 */
package com.cyrino.presentation.ui.quotelist

import com.cyrino.core.viewmodel.UIState
import com.cyrino.domain.model.Quote

data class QuoteListState(
    val loading: Boolean = false,
    val quotes: MutableList<Quote> = mutableListOf()
) : UIState
