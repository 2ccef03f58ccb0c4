/*
 * Shows the user's favorite quotes as a searchable list and opens the quote detail screen from it.
 * Each state update from the view model is copied into local quote and author lists, which are
 * then turned into list rows that carry the matching author's icon. Search filters those same
 * local lists, so the view model is only asked for data again on start or through
 * updateFavoriteList, each after a 500 ms delay. When the list is empty and no search is active,
 * an empty state is shown instead, and tapping it opens quote creation.
 */
package com.cyrino.presentation.ui.home.favorite

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.ItemListView
import com.cyrino.domain.model.Quote
import com.cyrino.frases.R
import com.cyrino.frases.databinding.RecyclerViewLayoutBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.adapter.ItemListAdapter
import com.cyrino.presentation.helpers.AndroidCore
import com.cyrino.presentation.helpers.FontStyleHelper
import com.cyrino.presentation.helpers.ImageHelper
import com.cyrino.presentation.ui.BaseFragment
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class FavoritesFragment : BaseFragment() {

    private lateinit var binding: RecyclerViewLayoutBinding

    private val viewModel: FavoriteViewModel by viewModel()

    /**
     * Copies of the last accepted state; search, showFavorites and onItemClick all read these, so
     * they must be refilled before rows are built.
     */
    private var authorList = arrayListOf<Author>()
    private var quoteList = arrayListOf<Quote>()
    /**
     * Last query; an empty value means no filter, and updateItemList uses it to choose between the
     * empty state and an empty result list.
     */
    private var searchText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerViewLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        startAdViewBanner()
    }

    override fun onStart() {
        super.onStart()
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the reload runs there 500 ms after each start.
        Handler().postDelayed(Runnable {
            viewModel.getFavoriteQuotes()
        }, 500)
    }

    fun updateFavoriteList() {
        Log.d("FavoritesFragment", "updateFavoriteList")
        Handler().postDelayed(Runnable {
            viewModel.getFavoriteQuotes()
        }, 500)
    }

    private fun setupObservers() {
        viewModel.state.observe(viewLifecycleOwner) { quotesState ->
            if (isDifferentList(quotesState.quotes) || !quotesState.loading && quotesState.quotes.isEmpty()) {
                authorList.clear()
                quoteList.clear()
                quoteList.addAll(quotesState.quotes)
                authorList.addAll(quotesState.authors)
                showFavorites()
            }
        }
    }

    // True when the sizes differ or a current quote is missing from the new list
    private fun isDifferentList(quotes:List<Quote>):Boolean{
        if (quoteList.size != quotes.size){
            return true
        } else {
            // Example: current ids [1, 2] and new ids [2, 3] have equal sizes, but id 1 is
            // missing, so the result is true.
            return quoteList.any { quote -> quotes.none { it.id == quote.id } }
        }
    }

    fun search(newText: String) {
        searchText = newText
        val itemList = arrayListOf<ItemListView>()
        for (quote in quoteList) {
            // A quote whose author is not in authorList (their load failed) gets the default icon.
            val author = authorList.firstOrNull { item -> quote.authorId == item.id }
            val iconRes = ImageHelper.getImageIdByName(author?.iconName.orEmpty())
            // Matches the text and author name, joined by a space and lowercased in the default
            // locale; an empty query matches every quote, because every string contains "".
            if ((quote.text + " " + quote.authorName).lowercase(Locale.getDefault())
                    .contains(searchText.lowercase(Locale.getDefault()))
            ) {
                val itemListView =
                    ItemListView(quote.id, quote.text, quote.authorName, iconRes)
                // Each matching row carries the query so the adapter can mark it.
                itemListView.highlight = searchText
                itemList.add(itemListView)
            }
        }

        updateItemList(itemList)
    }

    private fun showFavorites() {
        val itemList = arrayListOf<ItemListView>()
        for (quote in quoteList) {
            val author = authorList.firstOrNull { item -> quote.authorId == item.id }
            val iconRes = ImageHelper.getImageIdByName(author?.iconName.orEmpty())
            val itemListView = ItemListView(quote.id, quote.text, quote.authorName, iconRes)
            itemList.add(itemListView)
        }

        updateItemList(itemList)
    }

    private fun updateItemList(items: ArrayList<ItemListView>) {
        // With an active query, an empty result shows an empty list rather than the create-quote
        // prompt.
        if (items.isEmpty() && searchText.isEmpty()) {
            FontStyleHelper.applyTypeFaces(binding.emptyStateText)
            binding.emptyStateLayout.visibility = View.VISIBLE
            binding.emptyStateText.text = getString(R.string.empty_favorite_list)
            binding.emptyStateLayout.setOnClickListener {
                val intent = Intent(context, QuoteDetailActivity::class.java)
                intent.putExtra(Constants.ACTION, QuoteDetailActivity.ActionType.CREATE_QUOTE.toString())
                // Id 0 for quote and author goes with the CREATE_QUOTE action.
                intent.putExtra(Constants.QUOTE_ID, 0)
                intent.putExtra(Constants.AUTHOR_ID, 0)
                startActivity(intent)
            }
        } else {
            binding.emptyStateLayout.visibility = View.GONE
            // A new adapter and layout manager are set on every update rather than the existing
            // adapter being refreshed.
            val quoteAdapter = ItemListAdapter(items, ::onItemClick)
            binding.listItemsContainer.adapter = quoteAdapter
            binding.listItemsContainer.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun onItemClick(itemId: Long, itemView: View) {
        // first throws if no quote has this id; the ids passed in come from rows built from
        // quoteList.
        val item = quoteList.first { quote -> quote.id == itemId }
        val intent = Intent(context, QuoteDetailActivity::class.java)
        intent.putExtra(Constants.QUOTE_ID, item.id)
        intent.putExtra(Constants.AUTHOR_ID, item.authorId)
        if (AndroidCore.isMaterialDesign()) {
            // Pairs the row's left image with the "toolbar_icon" transition name for the
            // shared-element animation into the detail screen.
            val iconPair = Pair.create(
                itemView.findViewById<View>(R.id.image_view_left),
                "toolbar_icon"
            )
            val bundle = ActivityOptions.makeSceneTransitionAnimation(
                activity as Activity,
                iconPair
            ).toBundle()
            startActivity(intent, bundle)
        } else {
            startActivity(intent)
        }
    }

}
