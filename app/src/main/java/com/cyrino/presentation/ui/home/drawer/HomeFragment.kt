/*
 * Shows three tab fragments (authors, favorites and explore) in a ViewPager with tabs. The
 * fragments are built once per view in onViewCreated and kept in fields, so the adapter, the page
 * listener and search all act on the same instances. Each page selection is passed to the host
 * activity, and selecting the favorites tab also reloads its list. The host activity drives search
 * and first-tab navigation through the public methods.
 */
package com.cyrino.presentation.ui.home.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyrino.frases.R
import com.cyrino.frases.databinding.HomeFragmentBinding
import com.cyrino.presentation.ui.home.authors.AuthorsFragment
import com.cyrino.presentation.ui.home.explore.ExploreFragment
import com.cyrino.presentation.ui.home.favorite.FavoritesFragment

class HomeFragment : Fragment() {

    private lateinit var binding: HomeFragmentBinding
    private lateinit var authorsFragment: AuthorsFragment
    private lateinit var favoritesFragment: FavoritesFragment
    private lateinit var exploreFragment: ExploreFragment

    companion object {
        /**
         * Page count the adapter reports; getItem and getPageTitle know positions 0 to 2 only, so
         * a larger value yields extra authors pages with no title.
         */
        var TAB_COUNT = 3
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        favoritesFragment = FavoritesFragment()
        exploreFragment = ExploreFragment()
        authorsFragment = AuthorsFragment()

        binding.viewpager.adapter = TabAdapter(childFragmentManager)

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                (this@HomeFragment.activity as HomeActivity).onPageSelected(position)
                // Position 1 is favorites; its list is reloaded each time that tab becomes
                // selected.
                if (position == 1) {
                    favoritesFragment.updateFavoriteList()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        // Posted to run after queued UI work; the tab titles come from getPageTitle.
        binding.tabs.post {
            binding.tabs.setupWithViewPager(binding.viewpager)
        }
    }

    inner class TabAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> authorsFragment
                1 -> favoritesFragment
                2 -> exploreFragment
                else -> authorsFragment
            }
        }

        override fun getCount(): Int {
            return TAB_COUNT
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> this@HomeFragment.context?.getString(R.string.tab_phrases)
                1 -> this@HomeFragment.context?.getString(R.string.tab_favorites)
                2 -> this@HomeFragment.context?.getString(R.string.tab_explore)
                else -> null
            }
        }
    }

    fun search(newText: String) {
        // Only the authors and favorites tabs filter; on the explore tab the query is dropped.
        when (binding.viewpager.currentItem) {
            0 -> {
                authorsFragment.search(newText)
            }
            1 -> {
                favoritesFragment.search(newText)
            }
        }
    }

    /**
     * Lets the host check and reset the current page, position 0 being the authors tab.
     */
    fun isFirstTabVisible() = binding.viewpager.currentItem == 0
    fun moveToFirstTab() {
        binding.viewpager.setCurrentItem(0)
    }
}
