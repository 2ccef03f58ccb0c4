/*
 * Helpers for the Robolectric list-screen tests: they reach a home tab's fragment and its list,
 * read the rows the RecyclerView has laid out (text, icon resource, highlighted spans), and find a
 * SearchView anywhere in a view tree. authorsFailToLoad registers a GetAuthorsUseCase built on a
 * fake repository that answers an empty list. It has to run before the screen under test resolves
 * that use case.
 */
package com.cyrino.presentation.lists

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrino.core.viewmodel.Success
import com.cyrino.domain.model.Author
import com.cyrino.domain.repository.AppRepository
import com.cyrino.domain.usecase.GetAuthorsUseCase
import com.cyrino.fake
import com.cyrino.frases.R
import com.cyrino.idleFor
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import com.cyrino.presentation.ui.home.drawer.HomeFragment
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/**
 * Casts the fragment in containerView to HomeFragment, then returns its first child fragment of
 * type F. It throws ClassCastException if the container holds another fragment, and
 * NoSuchElementException if no child is an F.
 */
internal inline fun <reified F : Fragment> HomeActivity.tab(): F =
    (supportFragmentManager.findFragmentById(R.id.containerView) as HomeFragment)
        .childFragmentManager.fragments.filterIsInstance<F>().first()

/**
 * requireView throws if the fragment has no view yet, so the screen must be built first.
 */
internal fun Fragment.list(): RecyclerView = requireView().findViewById(R.id.list_items_container)

/** The rows the list has laid out. */
internal fun RecyclerView.rows(): List<View> {
    // Idles first, so the rows read here come from a finished layout rather than one still pending
    // after an adapter update.
    idleFor(50)
    // childCount counts only attached children, that is, rows laid out on screen. It is not the
    // adapter's itemCount, so rows below the visible area are missing.
    return (0 until childCount).map { getChildAt(it) }
}

internal fun View.text(id: Int = R.id.tv_text): String = findViewById<TextView>(id).text.toString()

/**
 * Robolectric records the resource id a drawable was loaded from, so tests compare the result with
 * R.drawable constants.
 */
internal fun View.icon(id: Int = R.id.image_view_left): Int =
    shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

/** The highlighted parts of a text view's text. */
internal fun View.highlights(id: Int = R.id.tv_text): List<String> {
    // Text that is not Spanned, such as a plain String, has no highlights and gives an empty list.
    val text = findViewById<TextView>(id).text as? Spanned ?: return emptyList()
    // Maps each BackgroundColorSpan to the text it covers, in the text's own case: a query "MIND"
    // over "...the mind" gives ["mind"].
    return text.getSpans(0, text.length, BackgroundColorSpan::class.java)
        .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
}

/** As when the authors fail to load: the repository then answers an empty list. */
internal fun authorsFailToLoad() {
    // The lambda ignores both arguments, so every repository call answers Success with no authors.
    val noAuthors = fake<AppRepository> { _, _ -> Success(emptyList<Author>()) }
    // Only GetAuthorsUseCase instances resolved after this call are built on the fake.
    loadKoinModules(module { factory { GetAuthorsUseCase(noAuthors) } })
}

/**
 * Depth-first search: the view itself if it is a SearchView, otherwise the first match among its
 * children in order, or null if none matches.
 */
internal fun View.searchView(): SearchView? =
    this as? SearchView ?: (this as? ViewGroup)?.let { g ->
        (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).searchView() }
    }
