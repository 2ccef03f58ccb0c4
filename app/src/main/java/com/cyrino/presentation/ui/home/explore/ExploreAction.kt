/*
 * Defines the one-off events ExploreViewModel sends the explore screen: an error message, or a
 * favorite-status change.
 */
package com.cyrino.presentation.ui.home.explore

import com.cyrino.core.viewmodel.UIAction

sealed class ExploreAction : UIAction {
    data class ShowErrorAction(val text: String) : ExploreAction()
    data class UpdateFavoriteAction(val quoteId: Long, val favorite: Boolean) : ExploreAction()
}
