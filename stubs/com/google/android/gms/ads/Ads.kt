// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): AdView, AdRequest,
// AdListener, LoadAdError, InterstitialAd. No ad service here: every load fails, nothing is shown.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdListener {
    open fun onAdLoaded() {}
    // Both failure callbacks run, so either override receives the failure.
    open fun onAdFailedToLoad(error: LoadAdError) = onAdFailedToLoad(error.code)
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdLeftApplication() {}
}

private fun noAd() = LoadAdError(3, "No ad service in this build")

/** A banner slot that never loads an ad: loadAd reports the failure to the listener. */
class AdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(noAd())
    }
}

/** An interstitial that is never loaded, so show() is never reached by the callers. */
class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded: Boolean get() = false

    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(noAd())
    }

    fun show() {}
}
