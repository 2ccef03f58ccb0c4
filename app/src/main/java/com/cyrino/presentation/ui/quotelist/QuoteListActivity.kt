/*
 * Shows one author's quotes as a list that can be searched, using the author id, name and icon
 * passed in the launching intent. The view model's state LiveData fills quoteList, and each new
 * state rebuilds the list. Text typed into the toolbar SearchView filters that cached list
 * locally. Tapping a row opens QuoteDetailActivity. The delete icon appears only for
 * Constants.DEFAULT_AUTHOR_ID and asks for confirmation before the view model deletes the quote; a
 * ReloadQuotesAction then fetches the list again. Back presses and delete confirmations read the
 * lateinit searchView, so they rely on onCreateOptionsMenu having run first.
 */
package com.cyrino.presentation.ui.quotelist

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrino.domain.model.ItemListView
import com.cyrino.domain.model.Quote
import com.cyrino.frases.R
import com.cyrino.frases.databinding.RecyclerViewLayoutBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.adapter.ItemListAdapter
import com.cyrino.presentation.dialogs.DefaultDialog
import com.cyrino.presentation.helpers.AndroidCore
import com.cyrino.presentation.helpers.FontStyleHelper
import com.cyrino.presentation.helpers.ImageHelper
import com.cyrino.presentation.ui.BaseActivity
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuoteListActivity : BaseActivity() {
    private val viewModel: QuotListViewModel by viewModel()

    private lateinit var binding: RecyclerViewLayoutBinding
    /**
     * Local copy of the last quotes the view model sent; searching filters it and
     * startQuoteActivity looks quotes up in it by id.
     */
    private var quoteList = arrayListOf<Quote>()

    private lateinit var searchView: SearchView

    /**
     * An empty string means no filter is active, and updateItemList also uses it to choose between
     * the empty state and an empty result list.
     */
    private var searchText: String = ""
    /**
     * Stays 0 when the intent carries no AUTHOR_ID extra.
     */
    private var authorId: Long = 0
    private var authorName: String = ""
    private var iconName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerViewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run first, because configureToolbar and the first fetch read the fields it sets.
        getDataFromIntent()
        configureToolbar()
        setupObservers()
        startAdViewBanner()
        viewModel.getQuotesFromAuthor(authorId)
    }

    override fun onStart() {
        super.onStart()
        // onStart also runs right after onCreate, so the default author's quotes are fetched twice
        // on launch and again every time the activity returns to the foreground.
        if (authorId == Constants.DEFAULT_AUTHOR_ID) {
            viewModel.getQuotesFromAuthor(authorId)
        }
    }

    private fun getDataFromIntent() {
        authorId = intent.getLongExtra(Constants.AUTHOR_ID, 0)
        authorName = intent.getStringExtra(Constants.AUTHOR_NAME) ?: ""
        iconName = intent.getStringExtra(Constants.ICON_NAME) ?: ""
    }

    private fun setupObservers() {
        viewModel.state.observe(this, object : Observer<QuoteListState> {
            override fun onChanged(t: QuoteListState) {
                // Clearing and refilling keeps the same list instance that the search and click
                // handlers read.
                quoteList.clear()
                quoteList.addAll(t.quotes)
                showQuoteList()
            }
        })

        viewModel.action.observe(this, object : Observer<QuoteListAction> {
            override fun onChanged(t: QuoteListAction) {
                when (t) {
                    // Reloads with the same authorId that was read from the intent.
                    QuoteListAction.ReloadQuotesAction -> viewModel.getQuotesFromAuthor(authorId)
                    is QuoteListAction.ShowErrorAction -> showMessage(t.text)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)

        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchItem: MenuItem? = menu.findItem(R.id.action_search)

        searchItem?.let { item ->
            searchView = item.actionView as SearchView

            searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String): Boolean {
                    searchText = newText
                    searchPhrases()
                    // Returning false leaves the SearchView's own handling in place; each
                    // keystroke refilters the whole cached list.
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }
            })
            // When the search field gains focus the title is blanked to make room; when focus
            // leaves, the field collapses and the author name returns.
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.toolbarContainer.toolbarTitle.text = ""
                } else {
                    searchView.isIconified = true
                    binding.toolbarContainer.toolbarTitle.text = authorName
                }
            }
            searchView.queryHint = getString(R.string.search)
        }
        return true
    }

    override fun onBackPressed() {
        // Collapses an open search first, so only a second back press leaves the screen.
        if (!searchView.isIconified) {
            searchView.isIconified = true
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        }
    }

    private fun configureToolbar() {
        val iconIntId: Int = ImageHelper.getImageIdByName(iconName)

        setSupportActionBar(binding.toolbarContainer.myToolbar)
        binding.toolbarContainer.myToolbar.visibility = View.VISIBLE
        binding.toolbarContainer.toolbarIcon.setImageResource(iconIntId)
        binding.toolbarContainer.toolbarIcon.setOnClickListener {
            onBackPressed()
        }

        binding.toolbarContainer.toolbarTitle.text = authorName
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
    }

    private fun showQuoteList() {
        val items: ArrayList<ItemListView> = arrayListOf()

        // The delete flag is true for every row or for none, because it depends only on the
        // screen's author.
        for (i in 0 until quoteList.size) {
            val item = quoteList[i]
            items.add(
                ItemListView(
                    item.id,
                    item.text,
                    R.drawable.icon_pen,
                    authorId == Constants.DEFAULT_AUTHOR_ID
                )
            )
        }
        updateItemList(items)
    }

    private fun searchPhrases() {
        val items = arrayListOf<ItemListView>()
        quoteList.forEach { quote ->
            if (quote.text.toLowerCase().contains(searchText.toLowerCase())) {
                items.add(
                    ItemListView(
                        quote.id,
                        quote.text,
                        R.drawable.icon_pen,
                        showIconDelete = authorId == Constants.DEFAULT_AUTHOR_ID
                    ).apply {
                        // Passes the term to the adapter so it can mark the matched text.
                        highlight = searchText
                    }
                )
            }
        }
        updateItemList(items)
    }

    private fun updateItemList(items: ArrayList<ItemListView>) {
        // The empty state appears only when there are no quotes and no search. A search with no
        // matches instead shows an adapter with zero rows and keeps the empty state hidden.
        if (items.isEmpty() && searchText.isEmpty()) {
            // The rows of the list shown before, such as a quote just deleted, are dropped.
            binding.listItemsContainer.adapter = null
            FontStyleHelper.applyTypeFaces(binding.emptyStateText)
            binding.emptyStateLayout.visibility = View.VISIBLE
            // Tapping the empty state opens the detail screen in CREATE_QUOTE mode.
            binding.emptyStateLayout.setOnClickListener {
                val intent =
                    Intent(this@QuoteListActivity, QuoteDetailActivity::class.java).apply {
                        putExtra(Constants.ACTION, QuoteDetailActivity.ActionType.CREATE_QUOTE.toString())
                        putExtra(Constants.QUOTE_ID, 0)
                        putExtra(Constants.AUTHOR_ID, 0)
                    }
                startActivity(intent)
            }
        } else {
            binding.emptyStateLayout.visibility = View.GONE
            // A new adapter is built on every update instead of changing the old one's data.
            val adapter = ItemListAdapter(
                items,
                onItemListClick = this::startQuoteActivity,
                onIconDeleteClick = this::onCloseButtonClick
            )
            binding.listItemsContainer.adapter = adapter
            binding.listItemsContainer.layoutManager = LinearLayoutManager(this)
        }
    }

    private fun startQuoteActivity(quoteId: Long, sharedView: View) {
        // first finds the quote by its id and throws if none matches; ids come from rows built
        // from quoteList.
        quoteList.first { it.id == quoteId }.run {
            val intent = Intent(this@QuoteListActivity, QuoteDetailActivity::class.java).apply {
                // Inside run, id is the found quote's id, while authorId is still this activity's
                // field.
                putExtra(Constants.QUOTE_ID, id)
                putExtra(Constants.AUTHOR_ID, authorId)
            }

            // The fade, which leaves out the status and navigation bar backgrounds, is set as the
            // window's exit transition before startActivity so it applies to this launch.
            if (AndroidCore.isMaterialDesign()) {
                val transition = Fade()
                transition.excludeTarget(android.R.id.navigationBarBackground, true)
                transition.excludeTarget(android.R.id.statusBarBackground, true)
                window.exitTransition = transition
            }

            startActivity(intent)
        }
    }

    private fun onCloseButtonClick(quoteId: Long) {
        // The list is not changed here; it refreshes only through the view model's later state or
        // reload action.
        DefaultDialog(
            context = this,
            description = getString(R.string.delete_quote_message),
            imageResource = R.drawable.ic_base_delete,
            onConfirm = {
                searchView.isIconified = true
                viewModel.deleteQuoteFromDb(quoteId)
            })
            .show()
    }
}
