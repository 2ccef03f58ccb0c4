/*
 * Loads authors through the use case inside viewModelScope. A successful load becomes new state,
 * and a failure becomes a one-off error action.
 */
package com.cyrino.presentation.ui.home.authors

import androidx.lifecycle.viewModelScope
import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.usecase.GetAuthorsUseCase
import kotlinx.coroutines.launch

class AuthorsViewModel(
    private val getAuthorsUseCase: GetAuthorsUseCase
) : BaseViewModel<AuthorsState, AuthorsAction>(AuthorsState()) {

    fun getAuthors() {
        viewModelScope.launch {
            when (val result = getAuthorsUseCase()) {
                is Success -> setState {
                    it.copy(
                        loading = false,
                        authors = result.data
                    )
                }
                is Error -> sendAction { AuthorsAction.ShowErrorAction(result.message) }
            }
        }
    }
}
