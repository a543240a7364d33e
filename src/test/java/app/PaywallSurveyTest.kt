/*
 * Tests the survey paywall, reached through walkTo, using PaidStore to make its single purchase
 * fail or succeed. An unapproved continue shows the generic error toast and keeps proStatus false,
 * and the skip image then leads to the tutorial paywall. An approved continue turns proStatus on
 * and, by way of the tutorial paywall, ends on the onboarding offers paywall.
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
class PaywallSurveyTest {
    @After
    fun unpaid() = PaidStore.reset()

    /**
     * Reads the flag from the activity-scoped PaywallViewModel on every call, so it reflects the
     * latest purchase outcome.
     */
    private fun pro(host: AppHost) = ViewModelProvider(host.activity)[PaywallViewModel::class.java].proStatus.value

    @Test
    fun unpaidBuyShowsTheErrorAndSkipGoesToTheTutorialPaywall() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallSurveyFragment")
        // The weekly-style price must already be on screen before any tap.
        assertTrue(host.texts().toString(), host.texts().any { "$4.99" in it })
        host.find<View>(R.id.pw_continue_button)!!.performClick()
        host.settle(500)
        // The error shown is the generic_error string, compared against the activity's own
        // resources.
        assertEquals(host.activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
        assertEquals(false, pro(host))
        host.find<View>(R.id.pw_skip_image)!!.performClick()
        host.settle(500)
        assertEquals("paywallTutorialFragment", host.destination())
    }

    @Test
    fun paidBuyTurnsProOnAndGoesToTheNextPaywall() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallSurveyFragment")
        PaidStore.approveNextPurchase()
        host.find<View>(R.id.pw_continue_button)!!.performClick()
        host.settle(500)
        assertEquals(true, pro(host))
        // The tutorial paywall it goes to sees the user is pro and goes on at once to the offers paywall.
        assertEquals("paywallOnboardingFragment", host.destination())
    }
}
