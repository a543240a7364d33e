/*
 * Checks the tutorial hub on the tutorial tab. Each of the sticker and pack cards must start
 * folded, unfold its details on a tap and fold them on a second tap. Then each of four entry
 * buttons, reached by unfolding its card first, must open startSocialTutorialFragment with its own
 * tutorialTypeArg, and skip must return to homeTutorialFragment.
 */
package app

import android.view.View
import androidx.navigation.Navigation
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialsHubTest {
    @Test
    fun cardsUnfoldTheirSocialTutorialsAndEachEntryOpensItsIntro() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        tabs.navigate(R.id.homeTutorialFragment)
        host.settle(1000)
        // Each card maps to the details view it shows and hides.
        val cards = mapOf(
            R.id.home_tutorial_sticker_card to R.id.onb_hub_sticker_details,
            R.id.home_tutorial_pack_card to R.id.onb_hub_pack_details
        )
        for ((card, details) in cards) {
            // Folded at first, so the details start as GONE rather than INVISIBLE.
            assertEquals(View.GONE, host.find<View>(details)!!.visibility)
            host.find<View>(card)!!.performClick()
            host.settle(500)
            assertEquals(View.VISIBLE, host.find<View>(details)!!.visibility)
            // A second tap folds the card again.
            host.find<View>(card)!!.performClick()
            host.settle(500)
            assertEquals(View.GONE, host.find<View>(details)!!.visibility)
        }
        // Each entry gives the card to unfold, the button inside it and the tutorialTypeArg
        // expected on the intro.
        val entries = listOf(
            Triple(R.id.home_tutorial_sticker_card, R.id.onb_hub_tiktok_sticker_button, "TIKTOK_STICKER"),
            Triple(R.id.home_tutorial_sticker_card, R.id.onb_hub_snapchat_button, "SNAPCHAT"),
            Triple(R.id.home_tutorial_pack_card, R.id.onb_hub_whatsapp_button, "WHATSAPP"),
            Triple(R.id.home_tutorial_pack_card, R.id.onb_hub_tiktok_pack_button, "TIKTOK_PACK")
        )
        for ((card, entry, type) in entries) {
            // The card is tapped before its entry so the entry is shown and can be clicked.
            host.find<View>(card)!!.performClick()
            host.settle(500)
            host.find<View>(entry)!!.performClick()
            host.settle(800)
            assertEquals("startSocialTutorialFragment", host.activity.resources.getResourceEntryName(tabs.currentDestination!!.id))
            // The type travels as the back stack entry's argument, not as view state.
            assertEquals(type, tabs.currentBackStackEntry!!.arguments!!.getString("tutorialTypeArg"))
            // Skip returns to the hub, ready for the next entry.
            host.find<View>(R.id.skip_text)!!.performClick()
            host.settle(800)
            assertEquals("homeTutorialFragment", host.activity.resources.getResourceEntryName(tabs.currentDestination!!.id))
        }
    }
}
