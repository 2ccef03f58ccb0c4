/*
 * Loads an author's quotes and deletes single quotes through the two use cases, each in a
 * coroutine on viewModelScope so it is cancelled with the ViewModel. A loaded list replaces the
 * quotes in state, while a delete only sends ReloadQuotesAction. Either failure sends
 * ShowErrorAction with the use case's message.
 */
package com.cyrino.presentation.ui.quotelist

import androidx.lifecycle.viewModelScope
import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.core.viewmodel.Success
import com.cyrino.core.viewmodel.Error
import com.cyrino.domain.usecase.DeleteQuoteUseCase
import com.cyrino.domain.usecase.GetQuotesFromAuthorUseCase
import kotlinx.coroutines.launch

class QuotListViewModel(
    private val deleteQuoteUseCase: DeleteQuoteUseCase,
    private val getQuotesFromAuthorUseCase: GetQuotesFromAuthorUseCase
) : BaseViewModel<QuoteListState, QuoteListAction>(QuoteListState()) {

    /**
     * On Error the state is left as it was, so quotes already shown stay.
     */
    fun getQuotesFromAuthor(authorId: Long) {
        viewModelScope.launch {
            when (val response = getQuotesFromAuthorUseCase.invoke(authorId)) {
                is Success -> {
                    // Loading finished: clear the flag and show the fetched quotes
                    setState { it.copy(false, quotes = response.data.toMutableList()) }
                }

                is Error -> {
                    sendAction { QuoteListAction.ShowErrorAction(response.message) }
                }
            }
        }
    }

    fun deleteQuoteFromDb(quoteId: Long) {
        viewModelScope.launch {
            when (val response = deleteQuoteUseCase.invoke(quoteId)) {
                is Success -> {
                    // The list in state is not edited here, so the deleted quote remains until
                    // quotes are fetched again.
                    sendAction { QuoteListAction.ReloadQuotesAction }
                }

                is Error -> {
                    sendAction { QuoteListAction.ShowErrorAction(response.message) }
                }
            }
        }
    }

}
