/*
 * Shows one random quote with its author and lets the user fetch another, toggle its favorite flag
 * or open its detail screen. Control flows one way: click handlers call ExploreViewModel, and
 * results return through its state LiveData (a new quote) and its action LiveData (favorite
 * changes and error text), both observed with the view lifecycle. onViewCreated wires the views,
 * the refresh button and the observers before it asks for the first quote. The quote last shown is
 * kept in currentQuote, which later clicks read. Refresh taps also count towards an interstitial
 * ad shown by the hosting HomeActivity.
 */
package com.cyrino.presentation.ui.home.explore

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.cyrino.domain.model.Quote
import com.cyrino.frases.R
import com.cyrino.frases.databinding.LayoutExploreBinding
import com.cyrino.presentation.Constants
import com.cyrino.presentation.helpers.FontStyleHelper
import com.cyrino.presentation.ui.BaseFragment
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import com.cyrino.presentation.ui.quote.QuoteDetailActivity

import org.koin.androidx.viewmodel.ext.android.viewModel

class ExploreFragment : BaseFragment() {
    private lateinit var binding: LayoutExploreBinding
    /**
     * Quote last delivered by the state observer; it stays null until the first quote arrives, so
     * the favorite and detail clicks do nothing before then.
     */
    private var currentQuote: Quote? = null

    private lateinit var fragmentContext: Context

    /**
     * Counts refresh taps since the last interstitial, and is compared with COUNTER_TO_SHOW_AD in
     * setupRefresh.
     */
    var countdownAds: Int = 0

    val viewModel: ExploreViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutExploreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupRefresh()
        setupObservers()
        // checkFavoriteStatus and showMessage use this context, so it has to be set before either
        // of them runs.
        view.context?.let {
            fragmentContext = it
        }

        // The quote is not returned here; it arrives later through the state observer.
        viewModel.getRandomQuote()
    }

    override fun onPause() {
        // Sets the push-left animations as the pending activity transition before the superclass
        // handles the pause.
        activity?.overridePendingTransition(
            R.anim.push_left_in,
            R.anim.push_left_out
        )
        super.onPause()
    }

    private fun setupView() {

        val textColor: Int = resources.getColor(R.color.quote_detail_text_color)
        val borderColor: Int = resources.getColor(R.color.quote_detail_border_color)
        val fontSize = resources.getInteger(R.integer.font_default_size).toFloat()
        // The author line takes half of both values, and the stroke halving uses integer division,
        // so a stroke size of 5 becomes 2 while a font size of 40 becomes 20.0.
        val borderSize = resources.getInteger(R.integer.stroke_default_size)

        binding.exploreImgFavorite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                updateFavoriteStatus()
            }
        })

        binding.quoteDetailLayout.quoteDetailText.setStrokeColor(borderColor)
        binding.quoteDetailLayout.quoteDetailText.setStrokeSize(borderSize)
        binding.quoteDetailLayout.quoteDetailText.setTextColor(textColor)
        binding.quoteDetailLayout.quoteDetailText.setTextSize(fontSize)
        binding.quoteDetailLayout.quoteDetailText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDetailQuote()
            }
        })

        binding.quoteDetailLayout.quoteDetailAuthor.setStrokeColor(borderColor)
        binding.quoteDetailLayout.quoteDetailAuthor.setTextColor(textColor)
        binding.quoteDetailLayout.quoteDetailAuthor.setStrokeSize(borderSize / 2)
        binding.quoteDetailLayout.quoteDetailAuthor.setTextSize(fontSize / 2)

        FontStyleHelper.applyTypeFaces(binding.quoteDetailLayout.quoteDetailAuthor)
        FontStyleHelper.applyTypeFaces(binding.quoteDetailLayout.quoteDetailText)
    }

    private fun setupRefresh() {
        //Animating Refresh Icon
        val anim = AnimationUtils.loadAnimation(context, R.anim.rotation)
        //Refresh button listener
        binding.imageRefresh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) { //Starting animation
                // The listener is set again on each click, replacing the one attached to the same
                // Animation object.
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) { //Disabling the refresh button when refreshing a quote
                        binding.imageRefresh.isClickable = false
                        // The request is sent when the rotation starts, and the button stays
                        // unclickable until it ends, so taps during the spin send no extra
                        // requests.
                        viewModel.getRandomQuote()
                    }

                    override fun onAnimationEnd(animation: Animation) { //Enabling the refresh button
                        binding.imageRefresh.isClickable = true
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                binding.imageRefresh.startAnimation(anim)

                // The post-increment compares the old count, so with a threshold of 8 the ninth
                // tap (old value 8) shows the ad and resets the count, and the cycle repeats every
                // nine taps.
                if (countdownAds++ == COUNTER_TO_SHOW_AD) {
                    countdownAds = 0
                    (activity as HomeActivity).showInterstitial()
                }
            }
        })
    }

    private fun updateFavoriteStatus() {
        currentQuote?.let {
            // Sends the toggled value only; the icon changes once the view model answers with
            // UpdateFavoriteAction.
            viewModel.updateFavoriteStatus(!it.favorite, it.id)
        }
    }

    private fun checkFavoriteStatus(quote: Quote) {
        // SRC_IN replaces the icon's colour while keeping its shape: red for a favorite, white
        // otherwise.
        if (quote.favorite)
            binding.exploreImgFavorite.setColorFilter(
                ContextCompat.getColor(
                    fragmentContext,
                    R.color.Red
                ), PorterDuff.Mode.SRC_IN
            )
        else binding.exploreImgFavorite.setColorFilter(
            ContextCompat.getColor(
                fragmentContext,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
    }

    private fun setupObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            state.randomQuote?.let {
                currentQuote = it
                showRandomQuote(it)
                checkFavoriteStatus(it)
            }
        }

        viewModel.action.observe(viewLifecycleOwner) { action ->
            when(action) {
                is ExploreAction.UpdateFavoriteAction -> {
                    currentQuote?.let {
                        // The flag is applied only when the reply matches the quote on screen,
                        // which matters when a refresh replaced the quote before the reply came
                        // back; the icon is redrawn either way.
                        if (it.id == action.quoteId)
                            it.favorite = action.favorite
                        checkFavoriteStatus(it)
                    }
                }
                is ExploreAction.ShowErrorAction -> {
                    showMessage(action.text)
                }
            }
        }
    }

    private fun showRandomQuote(randomQuote: Quote) {
        binding.quoteDetailLayout.quoteDetailText.setText(randomQuote.text)
        // Formats the author name into the author_with_prefix string resource.
        binding.quoteDetailLayout.quoteDetailAuthor.setText(
            getString(R.string.author_with_prefix, randomQuote.authorName)
        )
    }

    private fun showDetailQuote() {
        currentQuote?.let {
            val intent = Intent(context, QuoteDetailActivity::class.java)
            // The detail screen gets both the quote id and the author id under the Constants keys.
            intent.putExtra(Constants.QUOTE_ID, it.id)
            intent.putExtra(Constants.AUTHOR_ID, it.authorId)
            startActivity(intent)
        }
    }

    private fun showMessage(message: String) {
        Toast.makeText(fragmentContext, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Mutable threshold for the refresh-tap count; see the worked example in setupRefresh.
         */
        var COUNTER_TO_SHOW_AD: Int = 8
    }
}
