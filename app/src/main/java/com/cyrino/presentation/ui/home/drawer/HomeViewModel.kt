/*
 * Asks for an app rating once, counting calls to checkRateDialog in preferences; reads use
 * PreferencesHelper's companion functions and writes use the injected instance.
 */
package com.cyrino.presentation.ui.home.drawer

import com.cyrino.core.viewmodel.BaseViewModel
import com.cyrino.presentation.helpers.PreferencesHelper

class HomeViewModel(private val preference: PreferencesHelper) :
    BaseViewModel<HomeState, HomeAction>(
        HomeState()
    ) {

    companion object {
        private const val START_APP_COUNT = "START_APP_COUNT"
        private const val RATE_APP_ENABLED = "RATE_APP_ENABLED"

        private const val MAX_COUNT_DEFAULT = 5
    }

    fun checkRateDialog() {
        val counterTimes = PreferencesHelper.getInt(
            START_APP_COUNT, 0
        )

        if ((counterTimes <= MAX_COUNT_DEFAULT) && PreferencesHelper.getBoolean(RATE_APP_ENABLED, true)) {
            // With the count starting at 0, calls one to five raise it to 5; the sixth shows the
            // dialog, disables the flag and stores 6, after which the outer check fails.
            if (counterTimes == MAX_COUNT_DEFAULT) {
                //Adiciona a opção de avaliar o app e não mostra mais a msg
                preference.setBoolean(RATE_APP_ENABLED, false)
                sendAction { 
                    HomeAction.ShowDialogRateAction 
                }
            }
            preference.setInt(START_APP_COUNT, counterTimes + 1)
        }
    }
}
