/*
 * Covers the tutorial paywall's purchase button under both store outcomes. With no approval queued
 * it toasts the generic error, and the back image then returns home. With an approval queued,
 * proStatus turns true and the flow moves to the onboarding offers paywall. The @After reset
 * clears any approval a test leaves unused.
 */
package app

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.billing.PaywallViewModel
import com.braritor.emojiup.R
import launcher.AppHost
import launcher.PaidStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallTutorialTest {
    @After
    fun unpaid() = PaidStore.reset()

    @Test
    fun unpaidBuyShowsTheErrorAndCloseGoesHome() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallTutorialFragment")
        // The price is matched as a substring of any on-screen text before any tap.
        assertTrue(host.texts().toString(), host.texts().any { "$4.99" in it })
        host.find<View>(R.id.pw_next_button)!!.performClick()
        host.settle(500)
        assertEquals(host.activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
        host.find<View>(R.id.pw_back_image)!!.performClick()
        host.settle(500)
        assertEquals("homeFragment", host.destination())
    }

    @Test
    fun paidBuyTurnsProOnAndGoesToTheOffersPaywall() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallTutorialFragment")
        // Queued before the tap so that this purchase is the one approved.
        PaidStore.approveNextPurchase()
        host.find<View>(R.id.pw_next_button)!!.performClick()
        host.settle(500)
        assertEquals(true, ViewModelProvider(host.activity)[PaywallViewModel::class.java].proStatus.value)
        assertEquals("paywallOnboardingFragment", host.destination())
    }
}
