/*
 * One-off events: two singletons with no data, plus an error that carries message text.
 */
package com.cyrino.presentation.ui.home.favorite

import com.cyrino.core.viewmodel.UIAction

sealed class FavoriteAction : UIAction {
    object StartHomeAction : FavoriteAction()
    object ShowDialogRateAction : FavoriteAction()
    data class ShowErrorAction(val text: String) : FavoriteAction()
}
