/*
 * Loads the author list and then the favorite quotes, publishing both into state in one update, or
 * sending an error action carrying the failure message if either load fails.
 */
package com.cyrino.presentation.ui.home.favorite

import androidx.lifecycle.viewModelScope

import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.model.Author
import com.cyrino.domain.usecase.GetAuthorsUseCase
import com.cyrino.domain.usecase.GetFavoriteQuotesUseCase

import kotlinx.coroutines.launch

class FavoriteViewModel(
    private val getAuthorsUseCase: GetAuthorsUseCase,
    private val getFavoriteQuotesUseCase: GetFavoriteQuotesUseCase,
) : BaseViewModel<FavoriteState, FavoriteAction>(FavoriteState(loading = true)) {

    fun getFavoriteQuotes() {
        getAuthors()
    }

    /**
     * Quotes are requested only after authors succeed, so an author error sends its action and
     * leaves the state unchanged.
     */
    private fun getAuthors() {
        viewModelScope.launch {
            when (val authors = getAuthorsUseCase()) {
                is Success -> getQuotes(authors.data)
                is Error -> sendAction { FavoriteAction.ShowErrorAction(authors.message) }
            }
        }
    }

    /**
     * Each call launches its own coroutine, so repeated refreshes run independently and the last
     * to finish sets the state.
     */
    private fun getQuotes(authors: List<Author>) {
        viewModelScope.launch {
            when (val quotes = getFavoriteQuotesUseCase()) {
                is Success -> setState {
                    // Both lists are set in one copy, so observers never see quotes without their
                    // authors.
                    it.copy(
                        false,
                        quotes = quotes.data.toMutableList(),
                        authors = authors.toMutableList(),
                    )
                }

                is Error -> sendAction { FavoriteAction.ShowErrorAction(quotes.message) }
            }
        }
    }
}
