/*
 * A Robolectric test that opens a pack from the home feed as a returning user and counts Ads and
 * ActivityViewModel log lines to check that interstitials show, are dismissed and reload. It then
 * exports the pack to the gallery and checks that a second interstitial shows.
 */
package app

import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import launcher.AppHost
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
class AdsInterstitialTest {
    private fun count(tag: String, message: String) = ShadowLog.getLogsForTag(tag).count { it.msg == message }

    @Test
    fun anUnpaidUserSeesTheKeptInterstitialOnAPackAndAfterItsExport() {
        val host = AppHost(firstOpen = false)
        // A depth-first search for the first shown TextView with exactly this title; it returns
        // null if there is none.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == "New: Happy Faces" && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The !! makes the test fail with a NullPointerException when the title is not on screen.
        var item = find(host.activity.window.decorView)!!
        // Climbs to the RecyclerView's direct child, so the click goes to the feed row itself.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(2000)
        // Opening the pack shows the interstitial loaded at start; once closed, a fresh one loads.
        assertEquals(1, count("Ads", "Ad shown for YOUR_INTERSTITIAL_AD_UNIT_ID."))
        assertEquals(1, count("ActivityViewModel", "Ad was dismissed."))
        // There are two loads: the one kept from start-up and the fresh one after the dismissal.
        assertEquals(2, count("ActivityViewModel", "Ad was loaded."))

        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(2131362084)!!.performClick() // "save to gallery"
        host.settle(3000)
        // Counts the inserts into the shared external images collection, so the export's gallery
        // writes show up here.
        assertEquals(3, shadowOf(host.activity.contentResolver).insertStatements
            .count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        // After the export the fresh interstitial shows in turn.
        assertEquals(2, count("Ads", "Ad shown for YOUR_INTERSTITIAL_AD_UNIT_ID."))
        assertEquals(2, count("ActivityViewModel", "Ad was dismissed."))
    }
}
