/*
 * Backs the search screen by loading authors and running quote searches through two use cases,
 * writing successes into SearchState and sending failures as a ShowErrorAction carrying the
 * message. Every state update copies the current state with false as its first value and replaces
 * only the list that the call produced, so quotes and authors never overwrite each other.
 */
package com.cyrino.presentation.ui.search

import androidx.lifecycle.viewModelScope
import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.usecase.GetAuthorsUseCase
import com.cyrino.domain.usecase.GetQuotesBySearchKeyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(
    private val getAuthorsUseCase: GetAuthorsUseCase,
    private val getQuotesBySearchKeyUseCase: GetQuotesBySearchKeyUseCase
) :
    BaseViewModel<SearchState, SearchAction>(initialState = SearchState()) {

    /**
     * Holds only the latest search coroutine. Author loads are not tracked here, so repeated
     * getAuthors calls are never cancelled.
     */
    private var searchJob: Job? = null

    fun searchQuote(searchKey: String) {
        // An empty key clears the quote list without calling the use case, and keeps the loaded
        // authors. Either way an earlier search still running is cancelled, so it can't overwrite.
        searchJob?.cancel()
        if (searchKey.isNotEmpty()) {
            searchJob = viewModelScope.launch {
                val result = getQuotesBySearchKeyUseCase.invoke(searchKey)

                if (result is Success)
                    // The result is copied into a mutable list for the state.
                    setState { it.copy(false, result.data.toMutableList(), it.authors) }

                if (result is Error)
                    sendAction { SearchAction.ShowErrorAction(result.message) }
            }
        } else {
            setState { it.copy(false, arrayListOf(), it.authors) }
        }
    }

    /**
     * The authors result is written with the quotes current at that moment.
     */
    fun getAuthors() {
        viewModelScope.launch {
            val result = getAuthorsUseCase.invoke()

            if (result is Success)
                setState { it.copy(false, it.quotes, result.data.toMutableList()) }

            if (result is Error)
                sendAction { SearchAction.ShowErrorAction(result.message) }
        }
    }

}
