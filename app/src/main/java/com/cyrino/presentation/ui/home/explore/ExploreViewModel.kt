/*
 * Loads a random quote and toggles a quote's favorite flag by calling two use cases inside
 * viewModelScope coroutines. Loaded quotes go into ExploreState, while favorite results and every
 * failure are emitted as one-off ExploreAction events through sendAction.
 */
package com.cyrino.presentation.ui.home.explore

import androidx.lifecycle.viewModelScope
import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.usecase.GetRandomQuoteUseCase
import com.cyrino.domain.usecase.UpdateFavoriteStatusUseCase
import kotlinx.coroutines.launch

class ExploreViewModel(
    private val getRandomQuoteUseCase: GetRandomQuoteUseCase,
    private val updateFavoriteStatusUseCase: UpdateFavoriteStatusUseCase
) : BaseViewModel<ExploreState, ExploreAction>(ExploreState()) {

    fun getRandomQuote() {
        viewModelScope.launch {
            // Error sends only ShowErrorAction with the use case message, so the state, including
            // loading, stays as it was.
            when (val quote = getRandomQuoteUseCase()) {
                is Success -> setState { it.copy(loading = false, randomQuote = quote.data) }
                is Error -> sendAction {
                    ExploreAction.ShowErrorAction(quote.message)
                }
            }
        }
    }

    fun updateFavoriteStatus(favorite: Boolean, quoteId: Long) {
        viewModelScope.launch {
            // Success leaves the state unchanged and returns quoteId and favorite in
            // UpdateFavoriteAction.
            when (val response = updateFavoriteStatusUseCase(favorite, quoteId)) {
                is Success -> sendAction { ExploreAction.UpdateFavoriteAction(quoteId, favorite) }
                is Error -> sendAction {
                    ExploreAction.ShowErrorAction(response.message)
                }
            }
        }
    }
}
