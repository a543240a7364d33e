/*
 * For each of four tutorial types, navigates with action_mark_tutorial, checks the intro's
 * description text, opens the pager, and checks its page count and every page's title in order.
 * Tapping next on the last page must return to the intro, and skip then leaves it before the next
 * type. Expected titles are read from strings named prefix_1 to prefix_n: WHATSAPP has 6 pages,
 * SNAPCHAT 3, and both TikTok types share the same 6 titles and the same intro text.
 */
package app

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TutorialSocialPagerTest {
    @Test
    fun eachSocialTutorialShowsItsIntroThenItsPagesInOrder() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        fun current() = host.activity.resources.getResourceEntryName(tabs.currentDestination!!.id)
        val res = host.activity.resources
        // getIdentifier builds names such as WA_TUTORIAL_TITLE_1 through _6 at run time; a missing
        // name gives id 0, which getString rejects by throwing.
        fun titles(prefix: String, n: Int) = (1..n).map { host.activity.getString(res.getIdentifier("${prefix}_$it", "string", host.activity.packageName)) }
        // linkedMapOf keeps insertion order, so the types are visited as written.
        val tutorials = linkedMapOf(
            "WHATSAPP" to Pair(R.string.helo, titles("WA_TUTORIAL_TITLE", 6)),
            "SNAPCHAT" to Pair(R.string.snapchat, titles("SNAPCHAT_TUTORIAL_TITLE", 3)),
            "TIKTOK_STICKER" to Pair(R.string.select_images, titles("TIKTOK_TUTORIAL_TITLE", 6)),
            "TIKTOK_PACK" to Pair(R.string.select_images, titles("TIKTOK_TUTORIAL_TITLE", 6))
        )
        for ((type, expected) in tutorials) {
            // exportTypeArg is passed explicitly as null, so no export waits behind the tutorial.
            tabs.navigate(R.id.action_mark_tutorial, bundleOf("tutorialTypeArg" to type, "exportTypeArg" to null))
            host.settle(800)
            assertEquals("startSocialTutorialFragment", current())
            assertEquals(host.activity.getString(expected.first), host.find<TextView>(R.id.tutorial_description_text)!!.text.toString())
            host.find<View>(R.id.start_tutorial_container)!!.performClick()
            host.settle(800)
            assertEquals("socialTutorialPagerFragment", current())
            val pager = host.find<ViewPager2>(R.id.viewpager)!!
            assertEquals(expected.second.size, pager.adapter!!.itemCount)
            expected.second.forEachIndexed { page, title ->
                pager.currentItem = page
                host.settle(400)
                // The message names the type and page index, so a failure shows which title
                // differed.
                assertEquals("$type page $page", title, host.find<TextView>(R.id.tutorial_text)!!.text.toString())
            }
            // The last page offers "next"; with no export waiting it goes back to the intro.
            val next = host.find<View>(R.id.next_text)!!.parent as View
            assertEquals(View.VISIBLE, next.visibility)
            next.performClick()
            host.settle(800)
            assertEquals("startSocialTutorialFragment", current())
            // Skipping leaves the intro, so the next type starts its navigation from the hub.
            host.find<View>(R.id.skip_text)!!.performClick()
            host.settle(800)
        }
    }
}
