/*
 * Actions the search view model emits for the activity to handle once.
 */
package com.cyrino.presentation.ui.search

import com.cyrino.core.viewmodel.UIAction

sealed class SearchAction: UIAction {
    data class ShowErrorAction(val text: String): SearchAction()
}
