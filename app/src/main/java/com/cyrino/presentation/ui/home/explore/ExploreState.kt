/*
 * Screen state for the explore view: a loading flag and the current random quote.
 */
package com.cyrino.presentation.ui.home.explore

import com.cyrino.core.viewmodel.UIState
import com.cyrino.domain.model.Quote

data class ExploreState(
    val loading: Boolean = false,
    val randomQuote: Quote? = null
) : UIState
