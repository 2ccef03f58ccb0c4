/*
 * Holds the splash screen's loading flag, which is false by default.
 */
package com.cyrino.presentation.ui.splash

import com.cyrino.core.viewmodel.UIState

data class SplashState (
    val isLoading: Boolean = false
) : UIState
