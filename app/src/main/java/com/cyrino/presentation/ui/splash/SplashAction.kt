/*
 * Lists the one-off events sent to the splash screen: three fixed signals as singleton objects, an
 * animation start carrying a Quote, and an error carrying its text.
 */
package com.cyrino.presentation.ui.splash

import com.cyrino.core.viewmodel.UIAction
import com.cyrino.domain.model.Quote

sealed class SplashAction : UIAction {

    object StartHomeAction : SplashAction()
    object LoadQuoteAction : SplashAction()
    object GetRandomQuoteAction : SplashAction()
    data class StartAnimationAction(val quote: Quote) : SplashAction()
    data class ShowErrorAction(val text: String) : SplashAction()
}
