/*
 * Closed set of quote detail UI actions; a when over QuoteDetailAction can cover every subtype
 * without an else branch.
 */
package com.cyrino.presentation.ui.quote

import com.cyrino.core.viewmodel.UIAction

sealed class QuoteDetailAction : UIAction {
    object ShowMessageForUpdateAction : QuoteDetailAction()
    data class ShowErrorAction(val text: String) : QuoteDetailAction()
    data class SetViewForQuoteSavedAction(val quoteId: Long) : QuoteDetailAction()
    /**
     * Pairs a quote id with its favorite flag.
     */
    data class UpdateFavoriteAction(
        val quoteId: Long,
        val favorite: Boolean
    ) : QuoteDetailAction()
}
