/*
 * Backs a quote detail screen: each public method runs one use case in viewModelScope and maps its
 * result. A Success either replaces the author held in QuoteDetailState or emits a one-off
 * QuoteDetailAction. Every Error emits ShowErrorAction with the result's message and leaves state
 * unchanged. Calls are not serialized, so overlapping launches may finish in any order.
 */
package com.cyrino.presentation.ui.quote

import androidx.lifecycle.viewModelScope
import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.model.Quote
import com.cyrino.domain.usecase.CreateQuoteUseCase
import com.cyrino.domain.usecase.GetAuthorWithQuotesUseCase
import com.cyrino.domain.usecase.UpdateFavoriteStatusUseCase
import com.cyrino.domain.usecase.UpdateQuoteUseCase
import kotlinx.coroutines.launch

class QuoteDetailViewModel(
    private val createQuoteUseCase: CreateQuoteUseCase,
    private val updateQuoteUseCase: UpdateQuoteUseCase,
    private val getAuthorWithQuotesUseCase: GetAuthorWithQuotesUseCase,
    private val updateFavoriteStatusUseCase: UpdateFavoriteStatusUseCase,
) : BaseViewModel<QuoteDetailState, QuoteDetailAction>(
    QuoteDetailState()
) {

    /**
     * Loads the author with quotes for authorId and stores it as the screen's state.
     */
    fun getQuotesFromAuthor(authorId: Long) {
        viewModelScope.launch {
            val result = getAuthorWithQuotesUseCase(authorId)
            if (result is Success) {
                val author = result.data
                // copy uses positional arguments, so the first slot gets false and the second the
                // author; reordering QuoteDetailState's constructor would change which fields
                // these land in.
                setState { it.copy(false, author) }
            }
            if (result is Error) {
                sendAction { QuoteDetailAction.ShowErrorAction(result.message) }
            }
        }
    }


    fun updateFavoriteStatus(favorite: Boolean, quoteId: Long) {
        viewModelScope.launch {
            val result = updateFavoriteStatusUseCase(favorite, quoteId)
            if (result is Success) {
                // State is not updated here; the view learns of the change only through this
                // action carrying the quote id and new flag.
                sendAction { QuoteDetailAction.UpdateFavoriteAction(quoteId, favorite) }
            }
            if (result is Error) {
                sendAction { QuoteDetailAction.ShowErrorAction(result.message) }
            }
        }
    }

    fun saveToMyQuotes(quote: Quote) {
        viewModelScope.launch {
            val result = createQuoteUseCase(quote)
            if (result is Success) {
                val updatedAuthor = result.data
                // The newly saved quote is the last one in the author's list
                sendAction { QuoteDetailAction.SetViewForQuoteSavedAction(updatedAuthor.quotes.last().id) }
                // The saved-quote action is sent before the state holding the updated author is
                // set.
                setState { it.copy(false, updatedAuthor) }
            }
            if (result is Error) {
                sendAction { QuoteDetailAction.ShowErrorAction(result.message) }
            }
        }
    }

    fun updateQuote(quoteId: Long, newText: String, authorName: String) {
        viewModelScope.launch {
            val result = updateQuoteUseCase(quoteId, newText, authorName)
            if (result is Success) {
                // Only a message is emitted; the stored author is not reloaded, so the state keeps
                // the old text until it is loaded again.
                sendAction { QuoteDetailAction.ShowMessageForUpdateAction }
            }
            if (result is Error) {
                sendAction { QuoteDetailAction.ShowErrorAction(result.message) }
            }
        }
    }
}
