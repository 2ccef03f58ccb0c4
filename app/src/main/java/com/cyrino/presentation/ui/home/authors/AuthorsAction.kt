/*
 * One-off events the authors screen can receive: go home, show the rating dialog, or show an error
 * text.
 */
package com.cyrino.presentation.ui.home.authors

import com.cyrino.core.viewmodel.UIAction

sealed class AuthorsAction : UIAction {
    object StartHomeAction : AuthorsAction()
    object ShowDialogRateAction : AuthorsAction()
    data class ShowErrorAction(val text: String) : AuthorsAction()
}
