/*
 * Covers what the user's own pack and its stickers do when sent out. openMyPack writes a
 * one-sticker pack folder, inserts it through CollectionRepository on a worker thread, opens it
 * from the personal tab and returns its folder; every test passes a different id. The tests check
 * the WhatsApp intent and what the content provider serves for it, and the TikTok path to the
 * exported-sticker dialog. They also check the error toast when the sticker's file is deleted, and
 * that leaving during a gallery save raises no crash.
 */
package app

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import launcher.crashesDuring
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.AppPrefs
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PersonalPackWhatsAppTest {
    /**
     * The intent must carry this authority, and the resolver queries below go through it.
     */
    private val authority = "com.example.emojiup.emoji.avatar.stickercontentprovider"

    /** A pack of mine with one sticker, as SavePack leaves it, opened from the "my packs" tab. */
    private fun openMyPack(host: AppHost, id: String): File {
        val app = host.activity.application
        val folder = File(app.filesDir, "sticker_packs/$id").apply { mkdirs() }
        // The tray and the single sticker are both copies of the same bundled image.
        for (name in listOf("tray_image", "0")) {
            app.assets.open("catalog/sticker_red.png").use { input -> File(folder, "$name.webp").outputStream().use { input.copyTo(it) } }
        }
        val pack = StickerCollection(id, "Solo", "me", arrayListOf(PackSticker(arrayListOf(), "0", "file://${folder.path}/0.webp")),
            "file://${folder.path}/tray_image.webp", "${folder.path}/0.webp")
        // join makes the insert finish before the personal tab is shown.
        val writer = Thread { runBlocking { CollectionRepository.insertCollection(pack, app) } }
        writer.start()
        writer.join()
        host.find<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.personalFragment
        host.settle(1000)
        fun find(v: View): View? {
            // Matches the pack by any visible text containing its name "Solo".
            if (v is TextView && v.text.toString().contains("Solo") && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var item = find(host.activity.window.decorView)!!
        // Climbs to the row that is a direct child of the RecyclerView and clicks that row.
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(2000)
        // The detail screen must be open before callers touch its toolbar or grid.
        assertEquals("personal_detail", host.homeDestination())
        return folder
    }

    @Test
    fun myPackGoesToWhatsAppPaddedToThreeStickers() {
        val host = AppHost(firstOpen = false)
        AppPrefs.sharedPreferences.edit().putBoolean("WHATSAPP_TUTORIAL", true).commit()
        val folder = openMyPack(host, "solo")

        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.pack_sheet_whatsapp)!!.performClick()
        host.settle(2000)

        // The app starts WhatsApp for a result, so the intent is taken from the for-result queue;
        // the same intent is fed back further down.
        val sent = shadowOf(host.activity).nextStartedActivityForResult.intent
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("solo", sent.getStringExtra("sticker_pack_id"))
        assertEquals(authority, sent.getStringExtra("sticker_pack_authority"))
        assertEquals("Solo", sent.getStringExtra("sticker_pack_name"))

        // WhatsApp reads the pack: one sticker, repeated to the three WhatsApp asks for.
        val resolver = host.activity.contentResolver
        val names = ArrayList<String>()
        resolver.query(Uri.parse("content://$authority/stickers/solo"), null, null, null, null)!!.use {
            // Reads the first column of each row, which the assertion expects to hold the sticker
            // file name.
            while (it.moveToNext()) names.add(it.getString(0))
        }
        // The list is compared unsorted: three rows, all naming 0.webp.
        assertEquals(listOf("0.webp", "0.webp", "0.webp"), names)
        val bytes = resolver.openInputStream(Uri.parse("content://$authority/stickers_asset/solo/0.webp"))!!.use { it.readBytes() }
        // The repeated rows all point to the one file, whose bytes must be served unchanged.
        assertArrayEquals(File(folder, "0.webp").readBytes(), bytes)
        // The pack on screen keeps its one sticker.
        assertEquals(1, host.find<RecyclerView>(R.id.recycler)!!.adapter!!.itemCount)

        // Returning OK for the sent intent must lead the home navigation to the exported-pack
        // dialog.
        shadowOf(host.activity).receiveResult(sent, Activity.RESULT_OK, Intent())
        host.settle(1000)
        assertEquals("exportedPackDialog", host.homeDestination())
    }

    @Test
    fun aStickerOfMyPackSentToTikTokShowsTheExportedStickerDialog() {
        val host = AppHost(firstOpen = false)
        AppPrefs.sharedPreferences.edit().putBoolean("TIKTOK_TUTORIAL_STICKER", true).commit()
        openMyPack(host, "solo2")

        // The first grid child is the pack's only sticker, and tapping it opens that sticker's
        // action sheet.
        host.find<RecyclerView>(R.id.recycler)!!.getChildAt(0).performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sheet_tiktok)!!.performClick()
        host.settle(2000)
        assertEquals("exportedStickerDialog", host.homeDestination())
    }

    @Test
    fun aStickerOfMyPackWhoseFileIsGoneTellsItCannotGoToSnapchatNorToAPack() {
        val host = AppHost(firstOpen = false)
        AppPrefs.sharedPreferences.edit().putBoolean("SNAPCHAT_TUTORIAL", true).commit()
        // The file is deleted after the pack is stored and opened, so the stored row still names
        // 0.webp while the file is gone.
        File(openMyPack(host, "solo3"), "0.webp").delete()

        // Each action is tried in turn from a fresh sheet; ShadowToast.reset clears the previous
        // toast so the assertion sees only this action's toast.
        for (action in listOf(R.id.sheet_snapchat, R.id.sheet_add_to_pack)) {
            ShadowToast.reset()
            host.find<RecyclerView>(R.id.recycler)!!.getChildAt(0).performClick()
            host.settle(500)
            ShadowDialog.getLatestDialog().findViewById<View>(action)!!.performClick()
            host.settle(2000)
            assertEquals(host.activity.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
            // Staying on personal_detail shows that neither action moved away after the failure.
            assertEquals("personal_detail", host.homeDestination())
        }
    }

    @Test
    fun leavingMyPackWhileAStickerIsSavedEndsTheSaveQuietly() {
        val host = AppHost(firstOpen = false)
        openMyPack(host, "solo4")
        // crashesDuring collects the throwables raised while the host leaves the screen during the
        // gallery action started from the recycler; an empty list means none were raised.
        val crashes = crashesDuring { host.leaveDuringStickerAction(host.find(R.id.recycler)!!, R.id.sheet_gallery) }
        assertEquals(listOf<Throwable>(), crashes)
    }
}
