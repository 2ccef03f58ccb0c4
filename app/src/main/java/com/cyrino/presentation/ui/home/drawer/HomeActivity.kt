/*
 * Runs the home screen. It hosts one HomeFragment, a navigation drawer, a toolbar search field and
 * a floating create button, and it reacts to actions emitted by HomeViewModel. onCreate first
 * reads the stored daily quote into the daily fields, then builds the toolbar, so the drawer
 * header can show that quote and open it in QuoteDetailActivity. Search text goes to the fragment,
 * and the fragment's page changes come back through onPageSelected to show or hide search and
 * create. Back presses close the drawer, then the search, then return to the first tab, and
 * finally ask before exiting.
 */
package com.cyrino.presentation.ui.home.drawer

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import com.google.android.material.navigation.NavigationView
import com.cyrino.frases.R
import com.cyrino.frases.databinding.ActivityMainBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.design.MyStrokeTextView
import com.cyrino.presentation.dialogs.DefaultDialog
import com.cyrino.presentation.helpers.AlarmHelper
import com.cyrino.presentation.helpers.FontStyleHelper
import com.cyrino.presentation.helpers.ShareHelper
import com.cyrino.presentation.settings.SettingsActivity
import com.cyrino.presentation.ui.BaseActivity
import com.cyrino.presentation.ui.quote.QuoteDetailActivity
import com.cyrino.presentation.ui.search.SearchActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    private lateinit var binding: ActivityMainBinding
    private val homeViewModel: HomeViewModel by viewModel()
    private lateinit var homeFragment: HomeFragment
    private lateinit var searchView: SearchView
    private lateinit var menuItem: MenuItem
    /**
     * These hold the ids and texts of the stored daily quote. They keep their defaults of 0 and
     * empty text when no quote is stored, and the drawer header and showDetailQuote then use those
     * defaults.
     */
    private var dailyQuoteId: Long = 0
    private var dailyAuthorId: Long = 0
    private var dailyText: String = ""
    private var dailyAuthor: String = ""

    companion object {
        const val SECOND_ACTIVITY_REQUEST = 1
        const val SECOND_ACTIVITY_END = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.drawerNavView.setNavigationItemSelectedListener(this)

        homeFragment = HomeFragment()
        // The fragment is kept in a field because the search listener, onBackPressed and the tab
        // logic all call into this same instance.
        supportFragmentManager.beginTransaction().replace(R.id.containerView, homeFragment).commit()

        // This must run before configureToolbar, which copies dailyText and dailyAuthor into the
        // drawer header at that moment; with the order swapped, the header would show the empty
        // defaults.
        setupDailyQuote()
        configureToolbar()
        configureFab()
        setupObserver()
        loadInterstitial()

        AlarmHelper.initAlarmNotification(this)

        homeViewModel.checkRateDialog()

    }

    private fun setupObserver() {
        // ShowDialogRateAction is matched by equality as a single value. ShowErrorAction is
        // matched by type because it carries its own message text. Any other action is ignored.
        homeViewModel.action.observe(this, Observer {
            if (it == HomeAction.ShowDialogRateAction) {
                showDialogRate()
            } else if (it is HomeAction.ShowErrorAction) {
                showMessage(it.text)
            }
        })
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        binding.drawerLayout.closeDrawers()

        // Ids not listed here do nothing beyond the drawer having been closed.
        when (menuItem.itemId) {
            R.id.nav_item_search -> {
                startActivity(Intent(this, SearchActivity::class.java))
            }
            R.id.nav_item_rate -> {
                ShareHelper.rateApp(this)
            }
            R.id.nav_item_create -> {
                val intent = Intent(this, QuoteDetailActivity::class.java)
                intent.putExtra(
                    Constants.ACTION,
                    QuoteDetailActivity.ActionType.CREATE_QUOTE.toString()
                )
                // The create flow passes zero ids because no quote or author exists yet.
                intent.putExtra(Constants.QUOTE_ID, 0)
                intent.putExtra(Constants.AUTHOR_ID, 0)

                startActivity(intent)
            }
            R.id.nav_item_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            R.id.nav_new_app -> {
                ShareHelper.openNewApp(this)
            }
            R.id.nav_copyrights -> {
                ShareHelper.openGmail(this)
            }

        }

        // Returning false tells NavigationView not to mark the tapped item as selected, so no item
        // stays highlighted in the drawer.
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        menuItem = menu.findItem(R.id.action_search)
        // menuItem and searchView are assigned only here. onBackPressed and onPageSelected rely on
        // them, so both depend on the options menu having been created.
        searchView = menuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {

                // Every change in the field, including clearing it, goes straight to the fragment.
                // Returning false leaves SearchView's own handling in place.
                homeFragment.search(newText)
                return false
            }

            // Returning false lets SearchView run its default submit handling, using the
            // searchable info set above.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

        })
        searchView.queryHint = getString(R.string.search)

        return true
    }

    override fun onBackPressed() {
        // Each press undoes one layer, in this order. For example, with the search open on the
        // second tab, the first press collapses the search, the second returns to the first tab,
        // and the third opens the exit dialog.
        if (binding.drawerLayout.isDrawerOpen(binding.drawerNavView)) {
            binding.drawerLayout.closeDrawers()
        } else if (!searchView.isIconified) {
            searchView.isIconified = true
        } else if (!homeFragment.isFirstTabVisible()) {
            homeFragment.moveToFirstTab()
        } else {
            showExitDialog()
        }
    }

    private fun configureToolbar() {
        setSupportActionBar(binding.toolbar)

        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.app_name,
            R.string.app_name
        )
        toggle.syncState()
        binding.drawerLayout.addDrawerListener(toggle)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        toggle.syncState()

        // Index 0 is the drawer's first header view, which holds the daily quote widgets.
        val headerView = binding.drawerNavView.getHeaderView(0)

        headerView.findViewById<MyStrokeTextView>(R.id.nav_header_text).run {
            setStrokeColor(resources.getColor(R.color.Black))
            setStrokeSize(1)
            text = dailyText

            FontStyleHelper.applyTypeFaces(this)
        }

        headerView.findViewById<MyStrokeTextView>(R.id.nav_header_author).run {
            setStrokeColor(resources.getColor(R.color.Black))
            setStrokeSize(1)
            // The author name is inserted into the author_with_prefix format, so when no quote is
            // stored the prefix appears with an empty name.
            text = getString(R.string.author_with_prefix, dailyAuthor)

            FontStyleHelper.applyTypeFaces(this)
        }

        headerView.findViewById<View>(R.id.nav_header_container).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                binding.drawerLayout.closeDrawers()
                // Tapping the header closes the drawer, then opens the daily quote by the ids read
                // in setupDailyQuote.
                showDetailQuote()
            }

        })
    }

    private fun showDetailQuote() {
        val intent = Intent(this, QuoteDetailActivity::class.java)
        intent.putExtra(Constants.QUOTE_ID, dailyQuoteId)
        intent.putExtra(Constants.AUTHOR_ID, dailyAuthorId)

        startActivity(intent)
    }

    private fun configureFab() {
        binding.fbMenuCreate.setOnMenuButtonClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@HomeActivity, QuoteDetailActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.putExtra(
                    Constants.ACTION,
                    QuoteDetailActivity.ActionType.CREATE_QUOTE.toString()
                )

                // Unlike the drawer's create entry, this starts for a result with
                // SECOND_ACTIVITY_REQUEST, suppresses the transition animation and sends no id
                // extras.
                startActivityForResult(intent, SECOND_ACTIVITY_REQUEST)
            }

        })
    }

    fun onPageSelected(position: Int) {
        // The query is cleared and the field collapsed on every page change, so a filter typed on
        // one page does not carry over to the next.
        searchView.setQuery("", false)
        searchView.isIconified = true

        // Pages 0 and 1 show the search item and the create button, and page 2 hides both. Any
        // other position leaves their visibility as it was.
        when (position) {
            0, 1 -> {
                menuItem.isVisible = true
                searchView.visibility = View.VISIBLE
                binding.fbMenuCreate.visibility = View.VISIBLE
            }
            2 -> {
                menuItem.isVisible = false
                searchView.visibility = View.GONE
                binding.fbMenuCreate.visibility = View.GONE
            }
        }
    }

    private fun setupDailyQuote() {
        val shared = PreferenceManager.getDefaultSharedPreferences(this)

        // The quote text serves as the presence check. Ids and author are read only when a
        // non-empty quote text is stored; otherwise all four fields keep their defaults.
        val quote = shared.getString(getString(R.string.quote), "") ?: ""

        if (quote.isNotEmpty()) {
            dailyQuoteId = shared.getLong(getString(R.string.pref_quote_id), 0)
            dailyAuthorId = shared.getLong(getString(R.string.pref_author_id), 0)

            dailyText = shared.getString(getString(R.string.quote), "") ?: ""
            dailyAuthor = shared.getString(getString(R.string.author), "") ?: ""
        }
    }

    private fun showDialogRate() {
        val customAlert = DefaultDialog(
            context = this,
            description = getString(R.string.rate_dialog_msg),
            confirmButton = getString(R.string.help_text_yes),
            cancelButton = getString(R.string.help_text_no),
            imageResource = R.drawable.rate_app_icon,
            onConfirm = {
                ShareHelper.rateApp(this)
            }
        )

        // This dialog is not cancelable, so the rate prompt closes only through its buttons, and
        // only confirming opens the rating.
        customAlert.setCancelable(false)
        customAlert.show()
    }

    private fun showExitDialog() {
        val customAlert = DefaultDialog(
            context = this,
            description = getString(R.string.exit_msg),
            onConfirm = {
                finish()
            }
        )

        // Back or an outside touch cannot dismiss this dialog; confirming finishes the activity.
        customAlert.setCancelable(false)
        customAlert.show()
    }

}
