/*
 * Exercises the subscription paywall through AppHost. The first test checks the $4.99 price, the
 * generic_error toast after a buy that cannot complete, VIEW intents for the privacy and terms
 * links, and that the close image returns home. The second covers home being pushed over the
 * paywall for three seconds, collecting every throwable raised meanwhile and expecting none and a
 * return to the page.
 */
package app

import android.content.Intent
import android.view.View
import com.braritor.emojiup.R
import launcher.AppHost
import launcher.crashesDuring
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionPageTest {
    @Test
    fun showsThePriceUnpaidBuyFailsLinksOpenAndSettingsLeaves() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallFragment")
        // The failure message is the full list of on-screen texts, so a missing price shows what
        // was there.
        assertTrue(host.texts().toString(), host.texts().any { "$4.99" in it })
        host.find<View>(R.id.pw_buy_button)!!.performClick()
        host.settle(500)
        // The latest toast only; an earlier toast with the same text would not count.
        assertEquals(host.activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
        host.find<View>(R.id.pw_privacy_text)!!.performClick()
        val privacy = shadowOf(host.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        // Only a substring of the URL is checked, not the full address.
        assertTrue(privacy.dataString!!.contains("privacy-policy"))
        host.find<View>(R.id.pw_terms_text)!!.performClick()
        assertTrue(shadowOf(host.activity).nextStartedActivity.dataString!!.contains("terms-and-conditions"))
        host.find<View>(R.id.pw_close_image)!!.performClick()
        host.settle(500)
        assertEquals("homeFragment", host.destination())
    }

    @Test
    fun theOffersAutoScrollStopsWhileThePageIsCovered() {
        val host = AppHost(firstOpen = false)
        host.walkTo("paywallFragment")
        // crashesDuring gathers what is thrown inside the block; an empty list below means nothing
        // failed while the paywall was covered.
        val crashes = crashesDuring {
            // Home over the page, which stays below it without its view for a few scroll steps.
            host.navController.navigate(R.id.homeFragment)
            host.settle(3000)
            // Popping home returns to the paywall, which must still be the destination afterwards.
            host.navController.popBackStack()
            host.settle(1000)
        }
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals("paywallFragment", host.destination())
    }
}
