/*
 * Tests the my-packs tab: its empty view, packs written to Room through CollectionRepository, and
 * reused card holders given a different pack. Packs are inserted on a background thread that is
 * joined before the tab opens, so the list reads rows that are already stored. The card tests bind
 * one item into a holder, then another. They check that the premium badge and the save-picker
 * card's enabled state follow the latest item.
 */
package app

import android.view.View
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CollectionDelegate
import app.adapter.MyPackItem
import app.collection.CollectionRepository
import app.list.ItemListAdapter
import app.sticker.CollectionType
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.ui.DispatchCallback
import app.ui.ImageLoadCallback
import com.braritor.emojiup.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyPacksTest {
    /**
     * Selecting the bottom navigation item switches to the tab, and the settle gives its list time
     * to load.
     */
    private fun openMyPacks(host: AppHost) {
        host.find<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.personalFragment
        host.settle(1000)
    }

    @Test
    fun withoutPacksTheEmptyViewShows() {
        val host = AppHost(firstOpen = false)
        openMyPacks(host)
        assertEquals(View.VISIBLE, host.find<View>(R.id.emptyView)!!.visibility)
    }

    @Test
    fun packsPutInRoomByTheAppAreListed() {
        val host = AppHost(firstOpen = false)
        val packs = listOf("my1" to "Cats", "my2" to "Dogs").map { (id, name) ->
            StickerCollection(id, name, "me", arrayListOf(PackSticker(arrayListOf(), "0", "file:///0.webp")), "tray.webp", "tray.webp")
        }
        // Room refuses the main thread, as the app's own callers know.
        val writer = Thread { runBlocking { packs.forEach { CollectionRepository.insertCollection(it, host.activity) } } }
        writer.start()
        // join blocks until both inserts have finished, so the tab opens with the rows in place.
        writer.join()
        openMyPacks(host)
        val texts = host.texts().joinToString()
        assertTrue(texts, texts.contains("Cats") && texts.contains("Dogs"))
        assertEquals(View.GONE, host.find<View>(R.id.emptyView)!!.visibility)
    }

    /** Opens my packs with one pack put in Room; its card's holder and item are at position 1. */
    private fun myPackCard(host: AppHost): Pair<RecyclerView.ViewHolder, MyPackItem> {
        val pack = StickerCollection("my1", "Cats", "me", arrayListOf(PackSticker(arrayListOf(), "0", "file:///0.webp")), "tray.webp", "tray.webp")
        val writer = Thread { runBlocking { CollectionRepository.insertCollection(pack, host.activity) } }
        writer.start()
        writer.join()
        openMyPacks(host)
        val list = host.find<RecyclerView>(R.id.items)!!
        // The cast to MyPackItem fails if position 1 holds a different kind of item.
        return list.findViewHolderForAdapterPosition(1)!! to (list.adapter as ItemListAdapter).currentList[1] as MyPackItem
    }

    @Test
    fun aPackCardThatShowedAPremiumPackHidesTheBadgeForAStandardOne() {
        val host = AppHost(firstOpen = false)
        val (holder, item) = myPackCard(host)
        val badge = holder.itemView.findViewById<View>(R.id.card_badge)!!
        // A copy of the pack typed PREMIUM is bound first, keeping the original click and image
        // callbacks, so the badge becomes visible.
        MyPackItem(item.collection.copy(type = CollectionType.PREMIUM), item.click, item.loadImage).bindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, badge.visibility)
        // Rebinding the original item into the same holder must hide the badge again.
        item.bindViewHolder(holder, 1)
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun aSavePickerCardThatShowedAFullPackIsEnabledForAPackWithRoom() {
        val host = AppHost(firstOpen = false)
        val (_, item) = myPackCard(host)
        val list = host.find<RecyclerView>(R.id.items)!!
        // Builds a save-picker card for the same pack with the given number of stickers, each with
        // its own id and file URI.
        fun card(stickers: Int) = CollectionDelegate(item.collection.copy(stickers = ArrayList(List(stickers) { PackSticker(arrayListOf(), "$it", "file:///$it.webp") })),
            DispatchCallback(list.findFragment(), 1), ImageLoadCallback(1))
        // One holder, created once, receives both binds, as a recycled view would.
        val holder = card(30).createViewHolder(list, 0)
        card(30).bindViewHolder(holder, 0)
        // With 30 stickers the pack counts as full, so the card is disabled.
        assertFalse(holder.itemView.isEnabled)
        card(3).bindViewHolder(holder, 0)
        assertTrue(holder.itemView.isEnabled)
        // Alpha is checked as well, so any dimming of the full card must be undone for the pack
        // with room.
        assertEquals(1f, holder.itemView.alpha)
    }
}
