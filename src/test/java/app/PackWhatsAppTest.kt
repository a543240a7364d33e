/*
 * Drives the catalog pack "Happy Faces" through the WhatsApp action on its export sheet under
 * Robolectric, then checks both ends of the hand-off. addHappyFacesToWhatsApp sets the tutorial
 * flag, opens the pack from home and taps the sheet action. It then waits until a started activity
 * is queued and the pack folder holds four files, and returns the host with that intent. The first
 * test plays WhatsApp's side by reading the pack's metadata, sticker list and file bytes through
 * the content provider named in the intent. The second feeds an OK result back and checks the
 * exported-pack dialog and the user-action counter.
 */
package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import prefs.AppPrefs
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PackWhatsAppTest {
    /** Runs the main looper until [done] holds, for at most [maxMillis] (background work may be slow). */
    private fun AppHost.await(maxMillis: Long = 20000, done: () -> Boolean) {
        // done is checked before every round, so a condition that already holds returns without
        // settling. When the deadline passes the loop just stops, and the caller's own assertion
        // or !! reports the failure.
        val end = System.currentTimeMillis() + maxMillis
        while (!done() && System.currentTimeMillis() < end) settle(200)
    }

    /**
     * A returning user who has seen the WhatsApp tutorial opens "Happy Faces" from home and picks
     * "add to WhatsApp" on its export sheet; returns the intent sent to WhatsApp.
     */
    private fun addHappyFacesToWhatsApp(): Pair<AppHost, Intent> {
        // commit rather than apply writes the flag synchronously, so it is in place before the
        // host below starts the app.
        AppPrefs.sharedPreferences.edit().putBoolean("WHATSAPP_TUTORIAL", true).commit()
        val host = AppHost(firstOpen = false)
        // Depth-first search of the view tree for a visible TextView whose whole text equals the
        // pack title; it returns the first match in child order, or null.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == "New: Happy Faces" && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The home list fills in asynchronously, so the search is retried until the title shows.
        host.await { find(host.activity.window.decorView) != null }
        var item = find(host.activity.window.decorView)!!
        // Climbs from the text view to the row that is a direct child of the RecyclerView and
        // clicks that row; the cast throws if there is no RecyclerView ancestor.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        // The pack screen counts as ready once its recycler has laid out at least one child.
        host.await { host.find<RecyclerView>(R.id.recycler)?.let { it.childCount > 0 } == true }
        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.await { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(2131362082)!!.performClick() // "add to WhatsApp"
        val folder = File(host.activity.filesDir, "sticker_packs/pack_free")
        // Four files are the three sticker files plus the tray image, as the first test lists;
        // waiting on both conditions keeps the folder checks from running before the export has
        // written them.
        host.await { shadowOf(host.activity).peekNextStartedActivity() != null && (folder.list()?.size ?: 0) == 4 }
        // nextStartedActivity removes the queued intent from the queue, unlike the
        // peekNextStartedActivity polled above.
        return host to shadowOf(host.activity).nextStartedActivity
    }

    @Test
    fun addToWhatsAppPublishesThePackThatWhatsAppThenReads() {
        val (host, sent) = addHappyFacesToWhatsApp()
        // The intent must name this authority, and every resolver query below goes through it.
        val authority = "com.example.emojiup.emoji.avatar.stickercontentprovider"
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("pack_free", sent.getStringExtra("sticker_pack_id"))
        assertEquals(authority, sent.getStringExtra("sticker_pack_authority"))
        assertEquals("Happy Faces", sent.getStringExtra("sticker_pack_name"))
        val folder = File(host.activity.filesDir, "sticker_packs/pack_free")
        // sorted() because File.list promises no order.
        assertEquals(listOf("0.webp", "1.webp", "2.webp", "tray_image.webp"), folder.list()!!.sorted())

        // WhatsApp reads the pack through a ContentResolver, by the authority it was sent.
        val resolver = host.activity.contentResolver
        // The metadata/<id> path must give a row whose columns carry the pack id, its title and
        // its tray icon file name.
        resolver.query(Uri.parse("content://$authority/metadata/pack_free"), null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("pack_free", it.getString(it.getColumnIndexOrThrow("sticker_pack_identifier")))
            assertEquals("Happy Faces", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
            assertEquals("tray_image.webp", it.getString(it.getColumnIndexOrThrow("sticker_pack_icon")))
        }
        val names = ArrayList<String>()
        // The stickers/<id> rows name each sticker file; the tray image is not among them.
        resolver.query(Uri.parse("content://$authority/stickers/pack_free"), null, null, null, null)!!.use {
            while (it.moveToNext()) names.add(it.getString(it.getColumnIndexOrThrow("sticker_file_name")))
        }
        assertEquals(listOf("0.webp", "1.webp", "2.webp"), names.sorted())
        // Each sticker, plus the tray image, must stream through stickers_asset byte for byte
        // equal to its file on disk; the file name serves as the assertion message.
        for (name in names + "tray_image.webp") {
            val uri = Uri.parse("content://$authority/stickers_asset/pack_free/$name")
            val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
            assertArrayEquals(name, File(folder, name).readBytes(), bytes)
        }
        // getType on an asset uri must report the WebP MIME type.
        assertEquals("image/webp", resolver.getType(Uri.parse("content://$authority/stickers_asset/pack_free/0.webp")))
    }

    @Test
    fun whatsAppsOkShowsTheExportedPackDialog() {
        val (host, sent) = addHappyFacesToWhatsApp()
        // The counter is read before the result arrives, so the check measures only the increment
        // this result causes.
        val before = AppPrefs.sharedPreferences.getInt("USER_ACTIONS", 0)
        // Plays WhatsApp accepting the pack by delivering RESULT_OK for the very intent the app
        // started.
        shadowOf(host.activity).receiveResult(sent, Activity.RESULT_OK, Intent())
        host.await { host.homeDestination() == "exportedPackDialog" }
        // Extra settling after the destination change lets the dialog build its views before they
        // are walked.
        host.settle(500)

        assertEquals(before + 1, AppPrefs.sharedPreferences.getInt("USER_ACTIONS", 0))
        assertEquals("exportedPackDialog", host.homeDestination())
        val texts = ArrayList<String>()
        // Collects the text of every TextView in the dialog tree, depth first.
        fun walk(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(ShadowDialog.getLatestDialog().window!!.decorView)
        // The collected list is the failure message, so a miss shows what the dialog did display.
        assertTrue(texts.toString(), texts.contains(host.activity.getString(R.string.whatsapp_publish)))
    }
}
