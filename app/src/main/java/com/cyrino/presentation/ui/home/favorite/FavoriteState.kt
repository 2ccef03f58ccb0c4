/*
 * Holds a loading flag and mutable quote and author lists; copy() reuses the same list objects
 * instead of duplicating them.
 */
package com.cyrino.presentation.ui.home.favorite

import com.cyrino.core.viewmodel.UIState
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.Quote

data class FavoriteState(
    val loading: Boolean = false,
    val quotes: MutableList<Quote> = mutableListOf(),
    val authors: MutableList<Author> = mutableListOf()
) : UIState
