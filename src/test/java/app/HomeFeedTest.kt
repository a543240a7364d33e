/*
 * Checks the home feed for an unpaid user: what it shows, where its taps lead, and that recycled
 * holders rebound to other items keep no stale state. The helpers walk the activity's view tree
 * from the decor view. One finds the row that shows a given text; the other collects every
 * laid-out holder of every list. A rebind hands another adapter item's bindViewHolder an existing
 * holder, as RecyclerView reuse does. LiveData observer counts are read by reflection to catch
 * observers that pile up across rebinds.
 */
package app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BannerItemDelegate
import app.adapter.BannerItemHolder
import app.adapter.CollectionsHolder
import app.list.ItemListAdapter
import app.paywall.ActivityViewModel
import app.paywall.MainViewModel
import com.braritor.datastorage.model.remoteConfig.ItemBanner
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    /** The list item showing [text], clicked as a user would. */
    private fun tapItemShowing(host: AppHost, text: String) {
        // Depth-first search that returns the first match. Only shown views count, so text in a
        // hidden view or under a hidden parent is skipped.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var item = find(host.activity.window.decorView)!!
        // Climbs from the matched text to its row, the direct child of a RecyclerView, and clicks
        // that row. If no RecyclerView encloses the text, the climb ends in a failed cast.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(1000)
    }

    @Test
    fun homeShowsTheCatalogBannersAndPackRowsWithTheProBannerForUnpaid() {
        val host = AppHost(firstOpen = false)
        val texts = host.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("New: Happy Faces", "Emoji collections", "Happy Faces", "Golden Moods")))
        // The pro banner is the view with id errorCard, and it must be visible while nothing has
        // been bought.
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
        // The tapped pack reaches the detail screen through the activity-scoped ActivityViewModel.
        // A provider on the same activity therefore sees the packId the feed set.
        assertEquals("pack_free", ViewModelProvider(host.activity)[ActivityViewModel::class.java].packId.value)
    }

    @Test
    fun packCardTapOpensThatPack() {
        val host = AppHost(firstOpen = false)
        tapItemShowing(host, "Golden Moods")
        assertEquals("pack_detail", host.homeDestination())
        assertEquals("pack_premium", ViewModelProvider(host.activity)[ActivityViewModel::class.java].packId.value)
    }

    /** The laid-out holders of every list on screen, with the list each is in. */
    private fun holders(host: AppHost): List<Pair<RecyclerView, RecyclerView.ViewHolder>> {
        val out = ArrayList<Pair<RecyclerView, RecyclerView.ViewHolder>>()
        fun walk(v: View) {
            // Only children attached right now are visited, so holders scrolled out are absent.
            // The walk also descends into each RecyclerView, so lists nested in rows are found
            // too.
            if (v is RecyclerView) for (i in 0 until v.childCount) out.add(v to v.getChildViewHolder(v.getChildAt(i)))
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(host.activity.window.decorView)
        return out
    }

    private fun observers(data: LiveData<*>): Int {
        // LiveData keeps its observers in the private mObservers map. Its size() is called by
        // reflection because the map type is not public API.
        val map = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(data)
        return map.javaClass.getMethod("size").invoke(map) as Int
    }

    /**
     * The tall screen qualifier lays out enough of the feed that at least two lists showing both
     * packs are attached at once.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun aCardThatShowedThePremiumPackHidesItsIconWhenReboundToAFreePack() {
        val host = AppHost(firstOpen = false)
        fun shows(holder: RecyclerView.ViewHolder, name: String) = holder.itemView.findViewById<TextView>(R.id.card_title)?.text?.toString() == name
        // Groups the holders by list and keeps only lists that show both the premium and the free
        // pack. Each kept list then has a holder to rebind and an item to rebind it with.
        val lists = holders(host).groupBy({ it.first }, { it.second }).filterValues { row -> row.any { shows(it, "Golden Moods") } && row.any { shows(it, "Happy Faces") } }
        // The failure message lists every holder's class and card title, to show what was laid
        // out.
        assertTrue(holders(host).map { it.second.javaClass.simpleName + ":" + it.second.itemView.findViewById<TextView>(R.id.card_title)?.text }.toString(), lists.size >= 2)
        for ((list, row) in lists) {
            val premium = row.first { shows(it, "Golden Moods") }
            // The adapter item for the free pack is taken, not its holder, because the rebind is
            // done by the item's bindViewHolder.
            val free = (list.adapter as ItemListAdapter).currentList[row.first { shows(it, "Happy Faces") }.adapterPosition]
            assertEquals(View.VISIBLE, premium.itemView.findViewById<View>(R.id.card_badge)!!.visibility)
            // Binds the free pack into the holder that showed the premium pack, as recycling
            // would. The badge must turn GONE and not keep its old visibility.
            free.bindViewHolder(premium, premium.adapterPosition)
            assertEquals(View.GONE, premium.itemView.findViewById<View>(R.id.card_badge)!!.visibility)
        }
    }

    @Test
    fun aGameBannerWithoutATextColourBindsAndTheCarouselKeepsOneObserverWhenRebound() {
        val host = AppHost(firstOpen = false)
        val banner = holders(host).first { it.second is BannerItemHolder }.second
        // This banner has a call to action and a button colour but no text colour. Binding must
        // cope with the missing colour and still set a click listener.
        val game = ItemBanner("file:///android_asset/catalog/cover_a.png", callToAction = "open_game", buttonColor = "FF7043")
        BannerItemDelegate(game, ViewModelProvider(host.activity)[ActivityViewModel::class.java]).bindViewHolder(banner, 0)
        assertTrue(banner.itemView.hasOnClickListeners())

        // The observer count on bannerScrollTick before the rebinds is compared with the count
        // after them. Each bind must replace its observer, not add one.
        val pending = ViewModelProvider(host.activity)[MainViewModel::class.java].bannerScrollTick
        val (list, carousel) = holders(host).first { it.second is CollectionsHolder }
        val before = observers(pending)
        // Binds the carousel's own item into its holder twice, as repeated binding of the same
        // position would.
        repeat(2) { (list.adapter as ItemListAdapter).currentList[carousel.adapterPosition].bindViewHolder(carousel, carousel.adapterPosition) }
        assertEquals(before, observers(pending))
    }
}
