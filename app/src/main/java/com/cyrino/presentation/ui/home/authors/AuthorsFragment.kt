/*
 * Shows the authors in a list and opens an author's quotes screen when one is tapped. After the
 * view is created, it registers the state observer, starts the banner and then asks the view model
 * to load authors. Each state update copies the authors into the local authorList and rebuilds the
 * list from it. A search filters that same cached list and rebuilds the list with the matched term
 * highlighted. Taps look the author up again by id in authorList, so every path depends on that
 * cache holding the latest state.
 */
package com.cyrino.presentation.ui.home.authors

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrino.domain.model.Author
import com.cyrino.domain.model.ItemListView
import com.cyrino.frases.R
import com.cyrino.frases.databinding.RecyclerViewLayoutBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.adapter.ItemListAdapter
import com.cyrino.presentation.helpers.AndroidCore
import com.cyrino.presentation.helpers.ImageHelper
import com.cyrino.presentation.ui.BaseFragment
import com.cyrino.presentation.ui.quotelist.QuoteListActivity
import java.io.IOException
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthorsFragment : BaseFragment() {

    private lateinit var binding: RecyclerViewLayoutBinding
    private val viewModel by viewModel<AuthorsViewModel>()

    /**
     * Local copy of the authors from the latest state, read by search, list building and tap
     * handling.
     */
    private val authorList = ArrayList<Author>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerViewLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        startAdViewBanner()
        viewModel.getAuthors()
    }

    private fun setupObservers() {
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            authorList.clear()
            authorList.addAll(state.authors)
            updateLayout()
        })
    }

    private fun updateLayout() {
        try {
            createListView()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /* @param newText texto da pesquisa
    * Filtra os autores cujo nome contém o texto
    * e destaca o termo encontrado
    */
    fun search(newText: String) {
        val list = ArrayList<ItemListView>()
        for (i in authorList.indices) {
            val author = authorList[i]
            // The match ignores case by lowercasing both sides in the default locale, so "ma"
            // matches "Machado"; an empty search text matches every author.
            val name: String = author.name.toLowerCase(Locale.getDefault())
            val text: String = newText.toLowerCase(Locale.getDefault())

            if (name.contains(text)) {
                val iconName = author.iconName
                val icon: Int = ImageHelper.getImageIdByName(iconName)

                val item = ItemListView(author.id, author.name, icon)
                // The highlight keeps the search text as typed, not the lowercased form.
                item.highlight = newText
                list.add(item)
            }
        }
        // An empty result still replaces the adapter, which leaves the list blank.
        this.updateItemList(list)
    }

    private fun createListView() {
        val list = ArrayList<ItemListView>()

        for (i in authorList.indices) {
            val author = authorList[i]
            val icon: Int = ImageHelper.getImageIdByName(author.iconName)
            val item = ItemListView(author.id, author.name, icon)
            list.add(item)
        }

        this.updateItemList(list)
    }

    private fun updateItemList(items: ArrayList<ItemListView>) {
        // A new adapter and layout manager are set on every rebuild; the adapter calls back with
        // the tapped item's id and its row view.
        val adapter = ItemListAdapter(items, this::startQuoteListActivity)
        binding.listItemsContainer.adapter = adapter
        binding.listItemsContainer.layoutManager = LinearLayoutManager(context)
    }

    /* @param Long itemId passa o id do autor selecionado
     * e abre a tela de frases do autor
     */
    private fun startQuoteListActivity(itemId: Long, itemView: View) {
        // Throws NoSuchElementException if no cached author has this id.
        val author = authorList.first { it.id == itemId }
        val intent = Intent(context, QuoteListActivity::class.java)
        intent.putExtra(Constants.AUTHOR_ID, author.id)
        intent.putExtra(Constants.AUTHOR_NAME, author.name)
        intent.putExtra(Constants.ICON_NAME, author.iconName)
        // On this path the row's icon and title are paired with the transition names
        // "toolbar_icon" and "toolbar_title", which the launched screen must use for the
        // shared-element animation to connect.
        if (AndroidCore.isMaterialDesign()) {
            val iconView = itemView.findViewById<View>(R.id.image_view_left)
            val titleView = itemView.findViewById<View>(R.id.tv_text)

            val icon = Pair.create<View, String>(iconView, "toolbar_icon")
            val title = Pair.create<View, String>(titleView, "toolbar_title")
            val options = ActivityOptions.makeSceneTransitionAnimation(
                activity as Activity,
                icon,
                title
            )
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }
}
