/*
 * Runs the splash startup sequence: it checks whether the database is loaded, loads it and
 * migrates legacy data when it is not, and fetches a random quote to animate. Steps mostly report
 * their outcome through sendAction instead of calling each other; only loadDatabase chains
 * straight into loadLegacyDatabase. State holds just the isLoading flag, which is set before
 * loading and cleared once migration ends.
 */
package com.cyrino.presentation.ui.splash

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.core.viewmodel.Error
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.usecase.CheckDatabaseLoadedUseCase
import com.cyrino.domain.usecase.GetRandomQuoteUseCase
import com.cyrino.domain.usecase.LoadDatabaseUseCase
import com.cyrino.domain.usecase.MigrateLegacyDatabaseUseCase
import kotlinx.coroutines.launch

class SplashViewModel(
    private val loadDatabaseUseCase: LoadDatabaseUseCase,
    private val getRandomQuoteUseCase: GetRandomQuoteUseCase,
    private val checkDatabaseLoadedUseCase: CheckDatabaseLoadedUseCase,
    private val migrateLegacyDatabaseUseCase: MigrateLegacyDatabaseUseCase
) : BaseViewModel<SplashState, SplashAction>(
    SplashState()
) {

    /**
     * A successful check picks the next action from the Boolean: true asks for a random quote and
     * false asks for the database load. A failed check becomes an error action carrying its
     * message.
     */
    fun checkDatabaseStatus() {
        viewModelScope.launch {
            when (val result = checkDatabaseLoadedUseCase()) {
                is Success -> {
                    when (result.data) {
                        true -> sendAction { SplashAction.GetRandomQuoteAction }
                        false -> sendAction { SplashAction.LoadQuoteAction }
                    }
                }
                is Error -> sendAction {
                    SplashAction.ShowErrorAction(result.message)
                }
            }
        }
    }

    fun getRandomQuote() {
        viewModelScope.launch {
            when (val result = getRandomQuoteUseCase()) {
                is Success -> sendAction {
                    SplashAction.StartAnimationAction(result.data)
                }
                is Error -> sendAction {
                    SplashAction.ShowErrorAction(result.message)
                }
            }
        }
    }

    fun loadDatabase() {
        // The flag is set synchronously, before the coroutine starts, so it is on from the moment
        // loading is requested.
        setState {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            when (val result = loadDatabaseUseCase()) {
                is Success -> {
                    Log.d("SplashViewModel", "LoadDatabase finish!")
                    // Migration runs only after the load succeeds.
                    loadLegacyDatabase()
                }
                is Error -> sendAction {
                    SplashAction.ShowErrorAction(result.message)
                }
            }
        }
    }

    private fun loadLegacyDatabase() {
        viewModelScope.launch {
            when (val result = migrateLegacyDatabaseUseCase()) {
                is Success -> {
                    Log.d("SplashViewModel", "MigrateLegacyDatabase finish!")
                    setState {
                        it.copy(isLoading = false)
                    }
                    sendAction { SplashAction.GetRandomQuoteAction }
                }
                is Error -> {
                    Log.e("SplashViewModel", "MigrateLegacyDatabase error - ${result.message}")
                    setState {
                        it.copy(isLoading = false)
                    }
                    sendAction { SplashAction.GetRandomQuoteAction }
                }
            }
        }
    }

}
