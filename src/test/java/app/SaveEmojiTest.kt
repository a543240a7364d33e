/*
 * Adds a catalog sticker into an existing pack of the user's, then checks the result on disk, in
 * Room and on screen. offMain runs repository suspend calls on a worker thread and returns their
 * result. addFirstStickerOf opens a home pack by its exact title and sends its first sticker to
 * "add to my pack". The test seeds pack save1 with one sticker and picks its tile in the
 * save-emoji picker. It then expects a new 1.webp, sticker names 0 and 1, version "2", and the
 * pack's detail screen with two items.
 */
package app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collection.CollectionRepository
import app.sticker.PackSticker
import app.sticker.StickerCollection
import com.braritor.emojiup.R
import kotlinx.coroutines.runBlocking
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveEmojiTest {
    /** Runs Room work off the main thread, as the app's own callers do. */
    private fun <T> offMain(block: suspend () -> T): T {
        // Set by the worker and read only after join, which makes the worker's write visible to
        // this thread.
        var result: T? = null
        val worker = Thread { result = runBlocking { block() } }
        worker.start()
        worker.join()
        // The cast is unchecked because result is held as nullable T; a block that returns null
        // gives null back.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** From home, opens the catalog pack showing [text] and sends its first sticker to "add to my pack". */
    private fun addFirstStickerOf(host: AppHost, text: String) {
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var tries = 0
        // Settles up to ten rounds of 1000 while the title is missing; the !! below then fails if
        // it never appeared.
        while (find(host.activity.window.decorView) == null && tries++ < 10) host.settle(1000)
        var item = find(host.activity.window.decorView)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(2000)
        // Child 0 is the first sticker laid out in the pack's grid.
        host.find<RecyclerView>(R.id.recycler)!!.getChildAt(0).performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sheet_add_to_pack)!!.performClick()
        host.settle(2000)
    }

    @Test
    fun aCatalogStickerSavedIntoOneOfMyPacksLandsInIt() {
        val host = AppHost(firstOpen = false)
        val app = host.activity.application
        // The seed pack has one sticker named 0, so the added sticker is expected under the next
        // name, 1.
        val mine = StickerCollection("save1", "Cats", "me", arrayListOf(PackSticker(arrayListOf(), "0", "file:///0.webp")), "tray.webp", "tray.webp")
        offMain { CollectionRepository.insertCollection(mine, app) }
        host.settle(500)

        addFirstStickerOf(host, "New: Happy Faces")
        assertEquals("saveEmojiFragment", host.homeDestination())
        // The "+" tile first, then my packs.
        val grid = host.find<RecyclerView>(R.id.emojiRecycler)!!
        // first throws if no laid-out cell holds a text starting with "Cats".
        val tile = (0 until grid.childCount).map { grid.getChildAt(it) }.first { cell ->
            fun has(v: View): Boolean = (v is TextView && v.text.startsWith("Cats")) || (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
            has(cell)
        }
        tile.performClick()
        host.settle(3000)

        val file = File(app.filesDir, "sticker_packs/save1/1.webp")
        assertTrue(file.isFile && file.length() > 0)
        // The pack is loaded afresh through the repository, so the checks see what was stored
        // rather than what the screen shows.
        val pack = offMain { CollectionRepository().loadCollection("save1", app) }
        assertEquals(listOf("0", "1"), pack.stickers.map { it.imageName })
        assertEquals("file://${file.absolutePath}", pack.stickers[1].imageUrl)
        // After one added sticker the stored pack must report version "2".
        assertEquals("2", pack.version)

        // The app goes on to my pack's detail, which shows both stickers.
        assertEquals("personal_detail", host.homeDestination())
        assertEquals(2, host.find<RecyclerView>(R.id.recycler)!!.adapter!!.itemCount)
    }
}
