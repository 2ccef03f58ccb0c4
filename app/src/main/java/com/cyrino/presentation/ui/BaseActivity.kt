/*
 * Base for the app's activities: toasts, action bar styling, a banner ad and an interstitial ad.
 * The banner path finds adViewBanner in the current layout, so setContentView must run before
 * startAdViewBanner. The view is shown, then hidden again if loading fails. For the interstitial,
 * loadInterstitial creates the ad and sends the first request. showInterstitial shows it only once
 * it has loaded, and closing it requests the next one.
 */
package com.cyrino.presentation.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.cyrino.frases.R
import com.cyrino.presentation.Constants

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Null until loadInterstitial runs. Each call replaces it with a new instance.
     */
    private var mInterstitialAd: InterstitialAd? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    public override fun onResume() {
        super.onResume()
    }

    public override fun onPause() {
        super.onPause()
    }

    fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun startAdViewBanner() {
        Log.d(Constants.TAG_DEFAULT, "startAdViewBanner")

        val adRequest = AdRequest.Builder().build()

        // If the layout has no adViewBanner, view is null and every step below does nothing.
        val view: AdView? = findViewById<AdView>(R.id.adViewBanner)
        // The banner is made visible before loading. The listener then sets GONE on failure, so no
        // empty space is left.
        view?.visibility = View.VISIBLE

        view?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.d(Constants.TAG_DEFAULT, "AdMobBanner loaded")
                view?.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                Log.e(Constants.TAG_DEFAULT, "Error to load AdMobBanner")
                view?.visibility = View.GONE
            }
        }

        view?.loadAd(adRequest)
    }

    fun showInterstitial() {
        // If no ad has finished loading, only an error is logged. No new request is made here.
        if (mInterstitialAd != null && mInterstitialAd!!.isLoaded) {
            mInterstitialAd?.show()
        } else {
           Log.e("BaseActivity", "FAIL to show InterstitialAd")
        }
    }

    protected fun showActionBar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.default_icon)
            actionBar.title = " " + getString(R.string.app_name)
            actionBar.setDisplayUseLogoEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.show()
        }
    }

    fun loadInterstitial() {
        // A fresh ad object is created on every call, so any ad loaded earlier is dropped with the
        // old object.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd?.adUnitId = getString(R.string.admob_new_intersticial)

        mInterstitialAd?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.e("BaseActivity", "onAdLoaded")

            }

            override fun onAdFailedToLoad(errorCode: Int) {
                Log.e("BaseActivity", "onAdFailedToLoad - errorCode: $errorCode")
            }

            override fun onAdOpened() {
                Log.e("BaseActivity", "onAdOpened")
            }

            override fun onAdClosed() {
                // Preload the next interstitial once the current one is dismissed
                requestNewInterstitial()
            }

            override fun onAdLeftApplication() {
                Log.e("BaseActivity", "onAdLeftApplication")
            }
        }
        // This is the first request. Later requests come from onAdClosed.
        requestNewInterstitial()
    }

    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder()

        // Does nothing if loadInterstitial has not run yet.
        mInterstitialAd?.loadAd(adRequest.build())
    }

}
