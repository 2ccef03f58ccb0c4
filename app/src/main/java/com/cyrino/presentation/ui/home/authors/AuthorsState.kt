/*
 * Immutable screen state: a loading flag and an author list, empty by default.
 */
package com.cyrino.presentation.ui.home.authors

import com.cyrino.core.viewmodel.UIState
import com.cyrino.domain.model.Author

data class AuthorsState(
    val loading: Boolean = false,
    val authors: List<Author> = arrayListOf()
) : UIState
