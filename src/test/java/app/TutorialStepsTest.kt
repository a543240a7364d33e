/*
 * Walks the three onboarding steps from onBoardingFragment: on each step a choice is picked in the
 * list and the primary button advances, with the preview images filling up until step 3 shows all
 * three. The last button opens paywallTutorialFragment, whose content image must be a 512 by 512
 * bitmap. pick taps by adapter position, so positions count the padding item at each end of the
 * list.
 */
package app

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialStepsTest {
    /** Taps the choice at [position] of the current step's list, as a user picks a part. */
    private fun pick(host: AppHost, position: Int) {
        val list = host.find<RecyclerView>(R.id.onb_step_list)!!
        // findViewHolderForAdapterPosition gives null for a row not laid out, and the !! then
        // fails the test.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        host.settle(800)
    }

    @Test
    fun theThreeStepsComposeTheEmojiThatTheTutorialPaywallShows() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        host.walkTo("onBoardingFragment")
        host.find<View>(R.id.onboarding_page_button)!!.performClick()
        host.settle(1500)
        assertEquals("tutorialStep1Fragment", host.destination())
        assertTrue(host.texts().toString(), host.texts().contains("Make your emoji"))
        // Padding, three choices, padding.
        assertEquals(5, host.find<RecyclerView>(R.id.onb_step_list)!!.adapter!!.itemCount)
        // Of the five positions, 0 is padding, so position 2 is the middle of the three choices.
        pick(host, 2)
        assertNotNull(host.find<ImageView>(R.id.onb_step_image_2)!!.drawable)
        host.find<View>(R.id.onb_step_primary_button)!!.performClick()
        host.settle(1500)

        assertEquals("tutorialStep2Fragment", host.destination())
        assertTrue(host.texts().toString(), host.texts().contains("Build a pack"))
        // Step 2 also takes its middle choice.
        pick(host, 2)
        host.find<View>(R.id.onb_step_primary_button)!!.performClick()
        host.settle(1500)

        assertEquals("tutorialStep3Fragment", host.destination())
        assertTrue(host.texts().toString(), host.texts().contains("Share everywhere"))
        // Position 3 is the last choice, just before the trailing padding.
        pick(host, 3)
        // The base of step 1, the part of step 2 and the part just picked are all in the preview.
        for (id in listOf(R.id.onb_step_image_1, R.id.onb_step_image_2, R.id.onb_step_image_3)) {
            assertNotNull(host.activity.resources.getResourceEntryName(id), host.find<ImageView>(id)!!.drawable)
        }
        host.find<View>(R.id.onb_step_primary_button)!!.performClick()
        host.settle(1500)

        assertEquals("paywallTutorialFragment", host.destination())
        // The cast fails unless the preview is a BitmapDrawable, and the size must be exactly 512
        // square.
        val preview = host.find<ImageView>(R.id.pw_content_image)!!.drawable as BitmapDrawable
        assertEquals(512, preview.bitmap.width)
        assertEquals(512, preview.bitmap.height)
    }
}
