package app

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import launcher.AdServer
import launcher.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsRewardedPackTest {
    @After
    fun serving() = AdServer.reset()

    private fun galleryInserts(host: AppHost) = shadowOf(host.activity.contentResolver).insertStatements
        .count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    /** The premium pack's export sheet, then "save to gallery": an unpaid user gets the ad screen. */
    private fun exportToGallery(host: AppHost) {
        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(2131362084)!!.performClick()
        host.settle(1000)
        assertEquals("rewardedPackAdFragment", host.homeDestination())
    }

    /** Opens the premium pack "Golden Moods" from the home feed. */
    private fun openGoldenMoods(host: AppHost) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == "Golden Moods" && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var item = find(host.activity.window.decorView)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(2000)
    }

    @Test
    fun aFailedAdLoadIsTriedAgain() {
        AdServer.noFill()
        val host = AppHost(firstOpen = false)
        openGoldenMoods(host)
        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(2131362084)!!.performClick()
        // The first request for the pack's ad ends unfilled; the server has an ad from then on.
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline &&
            ShadowLog.getLogsForTag("Ads").none { it.msg.startsWith("Ad failed to load for YOUR_REWARDED_PACK") }) {
            looper.runOneTask()
            Thread.sleep(5)
        }
        AdServer.reset()
        host.settle(1000)
        assertEquals(host.activity.getString(2132017891), host.find<Button>(R.id.pack_ad_watch)!!.text.toString())
    }

    @Test
    fun anUnpaidPackExportRunsAfterTheRewardOrTheSkip() {
        AdServer.noFill()
        val host = AppHost(firstOpen = false)
        openGoldenMoods(host)

        // No ad to load: the button keeps its loading text and a tap stays on the ad screen.
        exportToGallery(host)
        val button = host.find<Button>(R.id.pack_ad_watch)!!
        assertEquals(host.activity.getString(R.string.LOADING), button.text.toString())
        button.performClick()
        host.settle(1000)
        assertEquals("rewardedPackAdFragment", host.homeDestination())
        // Skipping still exports the pack to the gallery.
        host.find<View>(R.id.pack_ad_skip)!!.performClick()
        host.settle(3000)
        assertEquals("pack_detail", host.homeDestination())
        assertEquals(3, galleryInserts(host))

        // With an ad served, the button offers it; the earned reward lets the export run.
        AdServer.reset()
        exportToGallery(host)
        host.settle(500)
        val watch = host.find<Button>(R.id.pack_ad_watch)!!
        assertEquals(host.activity.getString(2132017891), watch.text.toString())
        watch.performClick()
        host.settle(3000)
        assertEquals("pack_detail", host.homeDestination())
        assertEquals(6, galleryInserts(host))
    }
}
