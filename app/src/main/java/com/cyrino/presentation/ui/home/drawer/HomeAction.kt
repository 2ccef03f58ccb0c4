/*
 * One-off events for the home screen: a rate-app dialog or an error message.
 */
package com.cyrino.presentation.ui.home.drawer

import com.cyrino.core.viewmodel.UIAction

sealed class HomeAction : UIAction {
    object ShowDialogRateAction : HomeAction()
    data class ShowErrorAction(val text: String) : HomeAction()
}
