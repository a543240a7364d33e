/*
 * Buys a pack through the pack paywall with an approved test purchase, then follows the success
 * dialog back out. The destination id in place before navigating is kept as opener. After the
 * dialog's close control is tapped, the home tabs must be back on that same destination with the
 * dialog dismissed. So the flow pops past both the success screen and the paywall.
 */
package app

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.braritor.emojiup.R
import launcher.AppHost
import launcher.PaidStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PaywallPurchaseSuccessfulTest {
    @After
    fun unpaid() = PaidStore.reset()

    @Test
    fun afterAPaidPackUnlockTheSuccessDialogLeadsBackPastThePaywall() {
        val host = AppHost(firstOpen = false)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        // Captured before navigating so the last check can tell the user went back past the
        // paywall, not just one step.
        val opener = tabs.currentDestination?.id
        tabs.navigate(R.id.paywallEmojiPackFragment)
        host.settle(1000)
        PaidStore.approveNextPurchase()
        host.find<View>(R.id.pw_buy_card)!!.performClick()
        host.settle(1000)
        assertEquals(R.id.paywallEmojiPackSuccessFragment, tabs.currentDestination?.id)

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, dialog.isShowing)
        // The success text must be visible, not merely present in the layout.
        dialog.findViewById<TextView>(R.id.txt_purchase_successful)!!.let { assertEquals(View.VISIBLE, it.visibility) }
        dialog.findViewById<View>(R.id.close_anim_paywall)!!.performClick() // "see stickers"
        host.settle(1000)
        assertEquals(opener, tabs.currentDestination?.id)
        // The dialog object is kept from before the tap, so isShowing reports whether that same
        // dialog was dismissed.
        assertEquals(false, dialog.isShowing)
    }
}
