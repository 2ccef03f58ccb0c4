/*
 * UI state for search: a loading flag plus the quote results and the known authors.
 */
package com.cyrino.presentation.ui.search

import com.cyrino.core.viewmodel.UIState
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.Quote

data class SearchState(
    val loading: Boolean = false,
    val quotes: MutableList<Quote> = mutableListOf(),
    val authors: MutableList<Author> = mutableListOf()
) : UIState
