/*
 * Checks that on both an activity screen (SearchActivity) and the home screen the ad banner stays
 * GONE when loading fails. It also checks that calling showInterstitial starts no activity and
 * shows no dialog. Koin is stopped after the test.
 */
package com.cyrino.presentation.system

import android.view.View
import com.cyrino.frases.R
import com.cyrino.loadBundledQuotes
import com.cyrino.presentation.ui.home.drawer.HomeActivity
import com.cyrino.presentation.ui.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    @After
    fun tearDown() = stopKoin()

    /** With the ad stand-in, banners of activity and fragment screens open hidden and the interstitial never shows. */
    @Test
    fun bannersHiddenAndInterstitialNeverShown() {
        loadBundledQuotes()
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Each screen is expected to hide its banner once the load fails.
        assertEquals(View.GONE, search.findViewById<View>(R.id.adViewBanner).visibility)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(View.GONE, home.findViewById<View>(R.id.adViewBanner).visibility)
        // InterstitialAd.isLoaded is always false here, so this call must do nothing visible.
        home.showInterstitial()
        // Neither a started activity nor a dialog may follow the call.
        assertNull(shadowOf(home).nextStartedActivity)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
