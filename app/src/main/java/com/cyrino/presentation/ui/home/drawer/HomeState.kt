/*
 * Home screen UI state, holding only a loading flag that starts false.
 */
package com.cyrino.presentation.ui.home.drawer

import com.cyrino.core.viewmodel.UIState

data class HomeState(
    val loading: Boolean = false
) : UIState
