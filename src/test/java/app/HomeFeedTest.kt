package app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.paywall.ActivityViewModel
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    /** The list item showing [text], clicked as a user would. */
    private fun tapItemShowing(host: AppHost, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var item = find(host.activity.window.decorView)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(1000)
    }

    @Test
    fun homeShowsTheCatalogBannersAndPackRowsWithTheProBannerForUnpaid() {
        val host = AppHost(firstOpen = false)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("New: Happy Faces", "Emoji collections", "Happy Faces", "Golden Moods")))
        assertEquals(View.VISIBLE, host.find<View>(R.id.errorCard)!!.visibility)
    }

    @Test
    fun proBannerOpensTheOffers() {
        val host = AppHost(firstOpen = false)
        host.find<View>(R.id.errorCard)!!.performClick()
        host.settle(1000)
        assertEquals("proFragment", host.homeDestination())
    }

    @Test
    fun bannerTapOpensItsPack() {
        val host = AppHost(firstOpen = false)
        tapItemShowing(host, "New: Happy Faces")
        assertEquals("pack_detail", host.homeDestination())
        assertEquals("pack_free", ViewModelProvider(host.activity)[ActivityViewModel::class.java].packId.value)
    }

    @Test
    fun packCardTapOpensThatPack() {
        val host = AppHost(firstOpen = false)
        tapItemShowing(host, "Golden Moods")
        assertEquals("pack_detail", host.homeDestination())
        assertEquals("pack_premium", ViewModelProvider(host.activity)[ActivityViewModel::class.java].packId.value)
    }
}
