/*
 * Shows a searchable list of quotes. Typing in the action-bar SearchView stores the text and,
 * after a one-second pause, asks SearchViewModel to search for it. The activity observes the view
 * model's state, keeps the authors it receives and replaces its quote list, then rebuilds the
 * RecyclerView with each result highlighted by the current search text. Error actions from the
 * view model appear as messages, and tapping a result opens QuoteDetailActivity with the quote and
 * author ids. Authors are requested once in onCreate so that result icons can be matched by author
 * id.
 */
package com.cyrino.presentation.ui.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.ItemListView
import com.cyrino.domain.model.Quote
import com.cyrino.frases.R
import com.cyrino.frases.databinding.RecyclerViewLayoutBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.adapter.ItemListAdapter
import com.cyrino.presentation.helpers.ImageHelper
import com.cyrino.presentation.ui.BaseActivity
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseActivity() {

    private lateinit var binding: RecyclerViewLayoutBinding
    private lateinit var searchView: SearchView
    private lateinit var menuItem: MenuItem

    private val viewModel: SearchViewModel by viewModel()

    /**
     * searchText is read when the runnable runs, not when it is posted, so the search always uses
     * the latest typed text.
     */
    private val searchRunnable = object : Runnable {
        override fun run() {
            viewModel.searchQuote(searchText)
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so posted searches run on the
     * main thread.
     */
    private val searchHandler = Handler()

    private var quoteList = arrayListOf<Quote>()
    private var authorList = arrayListOf<Author>()
    /**
     * Also used as the highlight for every displayed result.
     */
    private var searchText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerViewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        setupObservers()
        startAdViewBanner()
        // Quotes that arrive before authors get the default icon until authors are loaded.
        viewModel.getAuthors()
    }

    override fun onDestroy() {
        // Cancels a pending debounced search so it cannot fire after the activity is gone.
        searchHandler.removeCallbacks(searchRunnable)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        menuItem = menu.findItem(R.id.action_search)
        searchView = menuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Opens the search field expanded instead of as an icon.
        searchView.isIconified = false
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                searchText = newText
                startShowMessageHandler()
                // Returning false leaves the SearchView's default handling of the change in place.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false lets the SearchView perform its default submit action; searching
                // is driven only by text changes.
                return false
            }
        })
        return true
    }

    private fun setupView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupObservers() {
        viewModel.state.observe(this ) { state ->
            if (state.authors.isNotEmpty()) {
                authorList.clear()
                authorList.addAll(state.authors)
            }
            quoteList.clear()
            quoteList.addAll(state.quotes)
            showSearchResult()
        }
        viewModel.action.observe(this) { action ->
            when(action) {
                is SearchAction.ShowErrorAction -> {
                    showMessage(action.text)
                }
            }
        }
    }

    private fun startShowMessageHandler() {
        // Debounce: search only after the user stops typing for a second
        searchHandler.removeCallbacks(searchRunnable)
        // For example, typing "lo" and then "ve" within a second cancels the first post, so only
        // "love" is searched, one second after the last key.
        searchHandler.postDelayed(searchRunnable, 1000L)
    }

    /**
     * Builds a new adapter from scratch on every state change. For each quote it does a linear
     * scan of authorList by author id.
     */
    private fun showSearchResult() {
        val viewItemList = mutableListOf<ItemListView>()
        // A quote whose author is not in authorList (authors not loaded yet, or their load failed)
        // gets the default icon.
        quoteList.forEach { quote ->
            authorList.firstOrNull { author ->
                author.id == quote.authorId
            }.also { author ->
                viewItemList.add(
                    ItemListView(
                        id = quote.id,
                        quote = quote.text,
                        author = quote.authorName,
                        imageId = ImageHelper.getImageIdByName(iconName = author?.iconName.orEmpty())
                    ).apply {
                        // Passes the current query to the adapter item so that matching text can
                        // be highlighted.
                        highlight = searchText
                    }
                )
            }
        }
        val itemListAdapter = ItemListAdapter(viewItemList, ::onItemClick)
        binding.listItemsContainer.apply {
            adapter = itemListAdapter
        }
        // Replaced with a new LinearLayoutManager on every rebuild.
        binding.listItemsContainer.layoutManager = LinearLayoutManager(this)
    }

    private fun onItemClick(itemId: Long, itemView: View) {
        // The clicked id comes from an item built from quoteList. first() throws if no quote in
        // the list matches it.
        quoteList.first { it.id == itemId }.also { quote ->
            val intent = Intent(this, QuoteDetailActivity::class.java)
            intent.putExtra(Constants.QUOTE_ID, quote.id)
            intent.putExtra(Constants.AUTHOR_ID, quote.authorId)
            startActivity(intent)
        }
    }
}
