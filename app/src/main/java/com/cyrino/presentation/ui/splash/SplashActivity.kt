/*
 * Runs the splash screen: it shows a spinner while the view model checks the database, then reacts
 * to the actions the view model emits. Loading state switches between the spinner and the splash
 * image. Actions are turned into the next step: loading the database, asking for a random quote,
 * animating a quote, opening home or showing an error toast. Observers are registered before
 * checkDatabaseStatus is called, so the handlers are in place when it reports. A shown quote is
 * zoomed for two seconds, then HomeActivity opens, and the quote is stored in default shared
 * preferences.
 */
package com.cyrino.presentation.ui.splash

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyrino.domain.model.Quote
import com.cyrino.frases.R
import com.cyrino.frases.databinding.LayoutSplashBinding
import com.cyrino.presentation.helpers.ColorHelper
import com.cyrino.presentation.helpers.FontStyleHelper
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: LayoutSplashBinding
    private val splashViewModel by viewModel<SplashViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LayoutSplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        setupObservers()
        splashViewModel.checkDatabaseStatus()
    }

    override fun onPause() {
        // Applies the push-left transition when the splash is paused, for example while the home
        // screen is opening.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        super.onPause()
    }

    // Setup views
    private fun setupViews() {
        // The title size is the gap between two integer resources; with a max of 30 and a min of
        // 10 the title would be 20, since the textSize setter takes sp.
        val fontVariation = resources.getInteger(R.integer.font_max_size) - resources.getInteger(R.integer.font_min_size)
        binding.tvTitle.textSize = fontVariation.toFloat()
        binding.tvTitle.setStrokeSize(resources.getInteger(R.integer.stroke_default_size))
        binding.tvTitle.setStrokeColor(ColorHelper.getColor(R.color.Black))

        FontStyleHelper.applyTypeFaces(binding.tvQuote)
        FontStyleHelper.applyTypeFaces(binding.tvTitle)
        FontStyleHelper.applyTypeFaces(binding.tvAuthor)
    }

    // Setup observers - LiveData
    private fun setupObservers() {
        // A loading state hides the image and shows the spinner; any other state does the reverse.
        splashViewModel.state.observe(this) { state ->
            when {
                state.isLoading -> {
                    binding.imgSplash.visibility = View.GONE
                    binding.loadingSplash.visibility = View.VISIBLE
                }
                else -> {
                    binding.imgSplash.visibility = View.VISIBLE
                    binding.loadingSplash.visibility = View.GONE
                }
            }
        }

        // Any action type not listed here is ignored.
        splashViewModel.action.observe(this) {
            when(it) {
                is SplashAction.LoadQuoteAction -> splashViewModel.loadDatabase()
                is SplashAction.StartHomeAction -> startHomeActivity()
                is SplashAction.GetRandomQuoteAction -> getRandomQuote()
                is SplashAction.StartAnimationAction -> startSplashAnimation(it.quote)
                is SplashAction.ShowErrorAction -> Toast.makeText(this, "Error: ${it.text}", Toast.LENGTH_LONG).show()

                else -> {}
            }
        }
    }

    private fun getRandomQuote() {
        splashViewModel.getRandomQuote()
    }

    private fun startSplashAnimation(quote: Quote) {
        binding.tvQuote.text = quote.text
        binding.tvAuthor.text = getString(R.string.author_with_prefix, quote.authorName)

        val animation = splashScreenAnimation()
        // The home screen opens only from onAnimationEnd; StartHomeAction opens it without an
        // animation.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                Log.d(">>>> SplashActivity", "onAnimationStart")
            }

            override fun onAnimationEnd(animation: Animation) {
                Log.d(">>>> SplashActivity", "onAnimationEnd")
                startHomeActivity()
            }

            override fun onAnimationRepeat(animation: Animation) {
                Log.d(">>>> SplashActivity", "onAnimationRepeat")
            }
        })

        binding.layoutSplash.startAnimation(animation)
        // Preferences are written as soon as the animation starts, not after it ends.
        saveQuoteDailyPref(quote)
    }

    private fun splashScreenAnimation(): Animation {
        // Scales from 1x to 1.5x on both axes around the view's centre, because each pivot is 0.5
        // relative to the view itself.
        val animation = ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.interpolator = LinearInterpolator()
        animation.duration = 2000L
        // fillAfter keeps the enlarged frame after the animation, so the layout does not snap back
        // before home opens.
        animation.fillAfter = true
        animation.isFillEnabled = true
        return animation
    }

    private fun startHomeActivity() {
        startActivity(Intent(this, HomeActivity::class.java))
    }

    private fun saveQuoteDailyPref(quote: Quote) {
        // A quote with empty text is not saved, which leaves any previously stored quote in place.
        if (quote.text.isNotEmpty()) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this).edit()

            prefs.putString(getString(R.string.quote), quote.text)
            prefs.putString(getString(R.string.author), quote.authorName)
            prefs.putLong(getString(R.string.pref_quote_id), quote.id)
            prefs.putLong(getString(R.string.pref_author_id), quote.authorId)
            // apply() commits the edits asynchronously.
            prefs.apply()
        }
    }
}
