/*
 * Exercises the onboarding offers paywall, reached with walkTo, with PaidStore deciding whether a
 * purchase goes through. One test checks that both offer prices appear, that an unapproved
 * continue toasts the failure string and leaves proStatus false, and that close returns home. The
 * other queues an approval, picks the annual offer and expects proStatus true and the home
 * destination. PaidStore.reset after each test clears any approval left unused.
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
class PaywallOnboardingTest {
    @After
    fun unpaid() = PaidStore.reset()

    @Test
    fun showsBothOffersAndUnpaidContinueFailsThenCloseGoesHome() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallOnboardingFragment")
        // The annual offer comes selected; tapping the weekly one selects it and shows its price.
        assertTrue(host.texts().toString(), host.texts().any { "$39.99" in it })
        host.find<View>(R.id.pw_offer_weekly)!!.performClick()
        host.settle(300)
        assertTrue(host.texts().toString(), host.texts().any { "$4.99" in it })
        host.find<View>(R.id.pw_continue_button)!!.performClick()
        host.settle(500)
        assertEquals(host.activity.getString(R.string.failed), ShadowToast.getTextOfLatestToast())
        // proStatus is read from the activity-scoped PaywallViewModel obtained through
        // ViewModelProvider on the host activity.
        assertEquals(false, ViewModelProvider(host.activity)[PaywallViewModel::class.java].proStatus.value)
        host.find<View>(R.id.pw_close_button)!!.performClick()
        host.settle(500)
        assertEquals("homeFragment", host.destination())
    }

    @Test
    fun paidContinueTurnsProOnAndGoesHome() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallOnboardingFragment")
        // The approval is queued before the continue tap, so that tap is the purchase it applies
        // to.
        PaidStore.approveNextPurchase()
        // Clicking the annual offer explicitly makes the bought offer certain rather than relying
        // on the default selection.
        host.find<View>(R.id.pw_offer_annual)!!.performClick()
        host.find<View>(R.id.pw_continue_button)!!.performClick()
        host.settle(500)
        assertEquals(true, ViewModelProvider(host.activity)[PaywallViewModel::class.java].proStatus.value)
        assertEquals("homeFragment", host.destination())
    }
}
