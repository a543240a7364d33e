/*
 * Runs the emoji tutorial from the tutorial tab. Tapping the first card and then the second must
 * save the avatar as imgs/img_tutorial.webp under filesDir and return to homeTutorialFragment. The
 * second test puts a plain file where the imgs folder goes, so the save fails; the page must stay
 * on emojiTutorialFragment and show an Error toast. Both read destinations as resource entry names
 * of the tab controller's current id.
 */
package app

import android.view.View
import androidx.navigation.Navigation
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TutorialCardFlipTest {
    @Test
    fun mouthThenEyesSavesTheAvatarAndCloses() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        tabs.navigate(R.id.homeTutorialFragment)
        host.settle(1000)
        host.find<View>(R.id.home_tutorial_emoji_button)!!.performClick()
        host.settle(1000)
        assertEquals("emojiTutorialFragment", host.activity.resources.getResourceEntryName(tabs.currentDestination!!.id))
        // The second card is tapped only after the first has settled, and the avatar is saved
        // after the second.
        host.find<View>(R.id.tutorial_first_card)!!.performClick()
        host.settle(1500)
        host.find<View>(R.id.tutorial_second_card)!!.performClick()
        host.settle(2000)
        val saved = File(host.activity.filesDir, "imgs/img_tutorial.webp")
        // Requires a non-empty file, so a zero-length save fails too.
        assertTrue(saved.exists() && saved.length() > 0)
        assertEquals("homeTutorialFragment", host.activity.resources.getResourceEntryName(tabs.currentDestination!!.id))
    }

    @Test
    fun aFailedSaveShowsTheErrorToastAndStays() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        tabs.navigate(R.id.homeTutorialFragment)
        host.settle(1000)
        host.find<View>(R.id.home_tutorial_emoji_button)!!.performClick()
        host.settle(1000)
        // A plain file where the imgs folder goes: the storage refuses the avatar.
        File(host.activity.filesDir, "imgs").apply { deleteRecursively(); writeText("") }
        host.find<View>(R.id.tutorial_first_card)!!.performClick()
        host.settle(1500)
        host.find<View>(R.id.tutorial_second_card)!!.performClick()
        host.settle(2000)
        assertEquals("Error", ShadowToast.getTextOfLatestToast())
        // The failed save leaves the tutorial open instead of closing back to the hub.
        assertEquals("emojiTutorialFragment", host.activity.resources.getResourceEntryName(tabs.currentDestination!!.id))
    }
}
