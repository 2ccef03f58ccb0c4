/*
 * Base for fragments that show a banner ad. It uses the same steps as BaseActivity, but searches
 * the fragment's own view. It also keeps the view's context once the view is created.
 */
package com.cyrino.presentation.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.cyrino.frases.R
import com.cyrino.presentation.Constants

abstract class BaseFragment : Fragment() {
    /**
     * Set in onViewCreated and not read anywhere in this class.
     */
    private var fragmentContext: Context? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentContext = view.context
    }

    fun startAdViewBanner() {
        Log.d(Constants.TAG_DEFAULT, "startAdViewBanner")

        val adRequest = AdRequest.Builder().build()
        // The local name shadows the fragment's view property, hence the qualified access. Before
        // onCreateView or after the view is destroyed the lookup gives null, and no ad loads.
        val view: AdView? = this@BaseFragment.view?.findViewById<AdView>(R.id.adViewBanner)

        view?.visibility = View.VISIBLE

        view?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d(Constants.TAG_DEFAULT, "AdMobBanner loaded")
                view?.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                Log.e(Constants.TAG_DEFAULT, "Error to load AdMobBanner")
                // GONE collapses the banner's space when loading fails.
                view?.visibility = View.GONE
            }
        }
        view?.loadAd(adRequest)
    }

}
