/*
 * Drives the editor unlock flow under Robolectric. The create button on the my-packs tab lands on
 * the editor paywall. A buy attempt fails while PaidStore has no approval. A second attempt after
 * approveNextPurchase succeeds and leads through the success dialog into the editor. The
 * NavController found on the activity's container reports each destination, and the latest toast
 * reports each purchase outcome.
 */
package app

import android.view.View
import androidx.navigation.Navigation
import com.braritor.emojiup.R
import com.google.android.material.bottomnavigation.BottomNavigationView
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
class EditorUnlockTest {
    /**
     * Runs after every test so that an approval granted here does not carry into other tests that
     * use PaidStore.
     */
    @After
    fun unpaid() = PaidStore.reset()

    @Test
    fun theEditorUnlockFailsUnpaidThenAPaidBuyLeadsIntoTheEditor() {
        val host = AppHost(firstOpen = false)
        // This controller is read after each step to see which destination the container shows.
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        // My packs' create button opens the editor unlock.
        host.find<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.personalFragment
        host.settle(1000)
        host.find<View>(R.id.buyButton)!!.performClick()
        host.settle(1000)
        assertEquals(R.id.emojiEditorFragment2, tabs.currentDestination?.id)
        // The assertion message is the full list of on-screen texts, so a failure shows what was
        // displayed instead of the price.
        assertTrue(host.texts().toString(), host.texts().any { "$4.99" in it })

        // Unpaid: the sign-in goes through, the store refuses, the error path hides the loading view.
        host.find<View>(R.id.editor_paywall_buy)!!.performClick()
        host.settle(1000)
        assertEquals("ERROR", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, host.find<View>(R.id.editor_paywall_loading)!!.visibility)
        assertEquals(R.id.emojiEditorFragment2, tabs.currentDestination?.id)

        // Approval is granted just before the second buy click, so that click takes the success
        // path.
        PaidStore.approveNextPurchase()
        host.find<View>(R.id.editor_paywall_buy)!!.performClick()
        host.settle(1000)
        assertEquals("DONE", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.emojiEditorPaywallSuccessFragment, tabs.currentDestination?.id)
        // The success screen is a dialog, so its close control is found through ShadowDialog and
        // not the activity's view tree. The longer settle lets navigation reach the editor.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_anim_paywall)!!.performClick()
        host.settle(2000)
        assertEquals(R.id.emojiEditorFragment, tabs.currentDestination?.id)
    }
}
