package app

import androidx.lifecycle.ViewModelProvider
import app.paywall.ActivityViewModel
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {
    private fun count(tag: String, message: String) = ShadowLog.getLogsForTag(tag).count { it.msg == message }

    @Test
    fun onceConsentAllowsAdsTheyStartOncePerRunAndOneInterstitialIsKept() {
        // First run: no consent stored yet, so ads wait for the consent update and its form.
        val host = AppHost(firstOpen = false)
        assertEquals(1, count("Ads", "Initializing the Mobile Ads SDK."))
        assertEquals(1, count("ActivityViewModel", "Loading interstitial ad."))
        assertEquals(1, count("ActivityViewModel", "Ad was loaded."))
        assertNotNull(ViewModelProvider(host.activity)[ActivityViewModel::class.java].loadedAd.value)

        // Next run: the stored consent starts ads in onCreate, and the form's dismissal asks again.
        val next = AppHost(firstOpen = false)
        assertEquals(2, count("Ads", "Initializing the Mobile Ads SDK."))
        assertEquals(2, count("ActivityViewModel", "Loading interstitial ad."))
        assertNotNull(ViewModelProvider(next.activity)[ActivityViewModel::class.java].loadedAd.value)
    }
}
