/*
 * Follows the special-gift offer that closing the pack paywall brings up. openGift taps the
 * paywall's close image, accepts either of two destroy destinations and returns the newest dialog.
 * A first gift purchase with no approval toasts "ERROR", hides the progress and leaves proStatus
 * false. After an approval it toasts "DONE" and returns to the pack paywall. A second gift dialog
 * then restores purchases, which turns proStatus true, and its close button again leaves the user
 * on the pack paywall.
 */
package app

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallSpecialGiftTest {
    @After
    fun unpaid() = PaidStore.reset()

    @Test
    fun closingThePackPaywallOffersTheGiftWhichBuysOnlyWhenPaidAndRestoreRaisesPro() {
        val host = AppHost(firstOpen = false)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        // The holder is kept rather than its value, so each .value read below sees the state at
        // that moment.
        val pro = ViewModelProvider(host.activity)[PaywallViewModel::class.java].proStatus
        tabs.navigate(R.id.paywallEmojiPackFragment)
        host.settle(1000)

        fun openGift(): android.app.Dialog {
            host.find<View>(2131362491)!!.performClick() // the pack paywall's close image
            host.settle(1000)
            val id = tabs.currentDestination?.id
            // Either of the two destroy destinations is accepted as the gift screen.
            assertTrue(id == R.id.paywallEmojiDestroyFragment || id == R.id.paywallEmojiDestroyFragment2)
            return ShadowDialog.getLatestDialog()
        }

        var gift = openGift()
        // The special_gift_sub offer's yearly price.
        assertTrue(gift.findViewById<TextView>(R.id.gift_price_text)!!.text.startsWith("$24.99/"))
        gift.findViewById<View>(R.id.btn_purchase)!!.performClick()
        host.settle(500)
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast())
        // After a failed purchase the progress view must be hidden again.
        assertEquals(View.GONE, gift.findViewById<View>(R.id.special_gift_progress)!!.visibility)
        assertEquals(false, pro.value)

        PaidStore.approveNextPurchase()
        gift.findViewById<View>(R.id.btn_purchase)!!.performClick()
        host.settle(500)
        assertEquals("DONE", ShadowToast.getTextOfLatestToast())
        // A successful gift purchase returns to the pack paywall, which lets openGift be called
        // again from the same close image.
        assertEquals(R.id.paywallEmojiPackFragment, tabs.currentDestination?.id)

        // Restoring reads the customer info again: the gift's entitlement makes the user pro.
        gift = openGift()
        gift.findViewById<View>(R.id.txt_restore_purchases)!!.performClick()
        host.settle(500)
        assertEquals(true, pro.value)
        // Closing the gift without buying must also return to the pack paywall.
        gift.findViewById<View>(R.id.btn_close)!!.performClick()
        host.settle(500)
        assertEquals(R.id.paywallEmojiPackFragment, tabs.currentDestination?.id)
    }
}
