/*
 * Events sent by the quote list ViewModel: reload the quotes, or show an error text.
 */
package com.cyrino.presentation.ui.quotelist

import com.cyrino.core.viewmodel.UIAction

sealed class QuoteListAction : UIAction {

    object ReloadQuotesAction : QuoteListAction()

    data class ShowErrorAction(val text: String) : QuoteListAction()

}
