/*
 * Builds one of the user's packs by hand: a bundled PNG is copied into its folder as the tray
 * image and two sticker files, and the pack is inserted through CollectionRepository. The test
 * then opens the pack from the personal tab. It checks that the detail screen lists the two
 * stickers but not the tray. It also checks that the export sheet's gallery action inserts one
 * MediaStore image per sticker and toasts the saved message.
 */
package app

import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collection.CollectionRepository
import app.sticker.PackSticker
import app.sticker.StickerCollection
import com.braritor.emojiup.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersonalPackDetailTest {
    @Test
    fun myPackOpensWithItsStickersAndSavesThemToTheGallery() {
        val host = AppHost(firstOpen = false)
        val app = host.activity.application
        // A pack of mine as the save screens leave it: its files in its folder, its rows in Room.
        val folder = File(app.filesDir, "sticker_packs/faces").apply { mkdirs() }
        val stickers = arrayListOf<PackSticker>()
        for (name in listOf("tray_image", "0", "1")) {
            val file = File(folder, "$name.webp")
            app.assets.open("catalog/sticker_red.png").use { input -> file.outputStream().use { input.copyTo(it) } }
            // The tray image is written to disk but not listed as a sticker, so the pack holds
            // exactly two stickers.
            if (name != "tray_image") stickers.add(PackSticker(arrayListOf(), name, "file://${file.absolutePath}"))
        }
        val pack = StickerCollection("faces", "Faces", "me", stickers, "file://${folder.path}/tray_image.webp", "${folder.path}/0.webp")
        // The insert runs on its own thread and join waits for it, so the database write stays off
        // the main looper and is finished before the tab opens.
        val writer = Thread { runBlocking { CollectionRepository.insertCollection(pack, app) } }
        writer.start()
        writer.join()

        // Setting selectedItemId switches the bottom navigation to the personal tab.
        host.find<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.personalFragment
        host.settle(1000)
        fun find(v: View): View? {
            // Matches any visible text containing "Faces", so a row whose title carries more text
            // still counts.
            if (v is TextView && v.text.toString().contains("Faces") && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var item = find(host.activity.window.decorView)!!
        // Climbs to the row that is a direct child of the RecyclerView and clicks it; the cast
        // throws if no such ancestor exists.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(2000)
        assertEquals("personal_detail", host.homeDestination())
        val grid = host.find<RecyclerView>(R.id.recycler)!!
        // itemCount comes from the adapter, so stickers that are not laid out still count.
        assertEquals(2, grid.adapter!!.itemCount)

        // The export sheet's "save to gallery": one gallery image per sticker.
        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pack_sheet_gallery)!!.performClick()
        host.settle(3000)
        // Only inserts into the external images table are counted; two of them means one per
        // sticker and none for the tray.
        val inserts = shadowOf(app.contentResolver).insertStatements
            .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals(2, inserts.size)
        assertEquals("Pack saved to the gallery", ShadowToast.getTextOfLatestToast())
    }
}
