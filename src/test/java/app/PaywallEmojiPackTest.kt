/*
 * Checks the buy card of the pack paywall against the test store. With no approval queued, the
 * purchase fails with an "ERROR" toast and the loading view hidden. After
 * PaidStore.approveNextPurchase, the same tap lands on the purchase-success destination. The
 * @After reset clears any approval a test leaves unused.
 */
package app

import android.view.View
import androidx.navigation.Navigation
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
class PaywallEmojiPackTest {
    @After
    fun unpaid() = PaidStore.reset()

    @Test
    fun unpaidUnlockFailsThenAPaidOneShowsThePurchaseSuccessfulDialog() {
        val host = AppHost(firstOpen = false)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        tabs.navigate(R.id.paywallEmojiPackFragment)
        host.settle(1000)
        // The price is matched as a substring of any on-screen text, with the whole list as the
        // failure message.
        assertTrue(host.texts().toString(), host.texts().any { "$1.99" in it })
        host.find<View>(R.id.pw_buy_card)!!.performClick()
        host.settle(500)
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast())
        // After the failure the loading view must be gone rather than left showing.
        assertEquals(View.GONE, host.find<View>(R.id.pw_loading)!!.visibility)
        PaidStore.approveNextPurchase()
        host.find<View>(R.id.pw_buy_card)!!.performClick()
        host.settle(500)
        assertEquals(R.id.paywallEmojiPackSuccessFragment, tabs.currentDestination?.id)
    }
}
