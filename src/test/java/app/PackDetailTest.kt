/*
 * Tests the pack detail screen reached from the home feed: its sticker grid, the sticker sheet and
 * the pack export sheet, and where each action writes files or sends the user. Native graphics
 * mode makes BitmapFactory decode real pixels, so saved and shared images can be compared with the
 * catalog asset they came from. Background work is waited for with await. Tutorial flags are
 * committed to AppPrefs before the host opens. Robolectric shadows record started activities,
 * toasts, dialogs and content inserts for the checks.
 */
package app

import android.app.Application
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import launcher.AppHost
import launcher.crashesDuring
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.AppPrefs
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PackDetailTest {
    /** Runs the main looper until [done] holds, for at most [maxMillis] (background work may be slow). */
    private fun AppHost.await(maxMillis: Long = 20000, done: () -> Boolean) {
        // await returns as soon as done holds, or once the deadline passes, without failing
        // itself. The assertions after it report a timeout.
        val end = System.currentTimeMillis() + maxMillis
        // The looper is settled in 200 ms steps between checks of the condition.
        while (!done() && System.currentTimeMillis() < end) settle(200)
    }

    /** From home, taps the feed item showing [text] and waits for the pack detail. */
    private fun openPack(text: String): AppHost {
        val host = AppHost(firstOpen = false)
        // Same search as on the home feed: the first shown TextView whose text matches.
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // The feed may still be loading when the host opens, so the search waits until the text
        // appears.
        host.await { find(host.activity.window.decorView) != null }
        var item = find(host.activity.window.decorView)!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        // The detail screen counts as loaded once its grid has at least one laid-out child.
        host.await { (host.find<RecyclerView>(R.id.recycler)?.childCount ?: 0) > 0 }
        assertEquals("pack_detail", host.homeDestination())
        return host
    }

    private fun grid(host: AppHost) = host.find<RecyclerView>(R.id.recycler)!!

    /** Taps the first sticker of the grid, then the action [actionId] of the sticker sheet. */
    private fun stickerAction(host: AppHost, actionId: Int) {
        // Clicks the first laid-out grid cell. The sheet that opens is a dialog, so it is awaited
        // and searched through ShadowDialog.
        grid(host).getChildAt(0).performClick()
        host.await { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(actionId)!!.performClick()
        host.settle(500)
    }

    /** Opens the export sheet and taps its action [actionId]. */
    private fun packAction(host: AppHost, actionId: Int) {
        // The export sheet opens from the toolbar background view.
        host.find<View>(R.id.background_toolbar)!!.performClick()
        host.await { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(actionId)!!.performClick()
        host.settle(500)
    }

    @Test
    fun openingAFreePackShowsItsStickersAndBackReturnsHome() {
        val host = openPack("New: Happy Faces")
        // All three stickers of the free pack are in the adapter, and all three are laid out.
        assertEquals(3, grid(host).adapter!!.itemCount)
        assertEquals(3, grid(host).childCount)
        assertTrue(host.texts().contains("Three happy faces stickers to share."))
        host.savePng(File("target/pack_detail.png"))

        // The sticker item of the gallery bar leads back to the collections tab.
        host.find<View>(R.id.gallery_bar_sticker)!!.performClick()
        host.await { host.homeDestination() == "collectionsFragment" }
        assertEquals("collectionsFragment", host.homeDestination())
    }

    @Test
    fun savingAStickerWritesItsWebpToTheGalleryFolder() {
        val host = openPack("New: Happy Faces")
        stickerAction(host, 2131362093) // the sheet's "save to gallery"

        val app = host.activity.application
        // Saved stickers go to an EmojiMaker folder in the app's external pictures directory.
        val folder = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EmojiMaker")
        // The toast marks the end of the save, so the folder is listed only after it appears.
        // Exactly one .webp must be there.
        host.await { ShadowToast.getTextOfLatestToast() != null }
        val files = folder.listFiles()!!.filter { it.name.endsWith(".webp") }
        assertEquals(1, files.size)
        val saved = BitmapFactory.decodeFile(files[0].path)
        val sticker = app.assets.open("catalog/sticker_red.png").use { BitmapFactory.decodeStream(it) }
        // Equal width shows that the sticker was saved at the size of its source asset.
        assertEquals(sticker.width, saved.width)
        // WEBP at quality 80 is lossy: the colour stays within a few steps per channel.
        val want = sticker.getPixel(sticker.width / 2, sticker.height / 2)
        val got = saved.getPixel(saved.width / 2, saved.height / 2)
        // The shifts 0, 8 and 16 pick the blue, green and red bytes of the ARGB colour, and alpha
        // is not compared. For example, a red of 200 saved as 190 passes, while 200 saved as 185
        // fails.
        for (shift in listOf(0, 8, 16)) {
            assertTrue(Math.abs((want shr shift and 0xFF) - (got shr shift and 0xFF)) <= 12)
        }
        assertEquals("Sticker saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun instagramReceivesTheStickerStory() {
        val host = openPack("New: Happy Faces")
        // Instagram is installed and takes story stickers.
        val story = ComponentName("com.instagram.android", "com.instagram.android.Story")
        // Registers an activity with an ADD_TO_STORY filter for images, so the share intent
        // resolves to it.
        shadowOf(host.activity.packageManager).addActivityIfNotPresent(story)
        shadowOf(host.activity.packageManager).addIntentFilterForActivity(
            story, IntentFilter("com.instagram.share.ADD_TO_STORY").apply { addDataType("image/*") }
        )
        stickerAction(host, 2131362077) // "share to Instagram"
        // peekNextStartedActivity waits without consuming the intent, and nextStartedActivity then
        // takes it.
        host.await { shadowOf(host.activity).peekNextStartedActivity() != null }
        val shared = shadowOf(host.activity).nextStartedActivity
        assertEquals("com.instagram.share.ADD_TO_STORY", shared.action)
        // The sticker's file, through the app's FileProvider.
        val uri = shared.getParcelableExtra<android.net.Uri>("interactive_asset_uri")!!
        assertEquals("com.braritor.emojiup.fileprovider", uri.authority)
        // Opening the URI through the content resolver shows that the provider serves the file.
        // Its width must match the source asset.
        val sent = host.activity.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(BitmapFactory.decodeStream(host.activity.assets.open("catalog/sticker_red.png")).width, sent.width)

    }

    @Test
    fun snapchatReceivesTheStickerFile() {
        // commit writes the flag synchronously, so it is stored before the host opens and the
        // share runs.
        AppPrefs.sharedPreferences.edit().putBoolean("SNAPCHAT_TUTORIAL", true).commit()
        val host = openPack("New: Happy Faces")
        val app = host.activity.application
        stickerAction(host, 2131362095) // "share to Snapchat"
        // The intent is looked for on the application's shadow, not the activity's.
        host.await { shadowOf(app).peekNextStartedActivity() != null }
        // Creative Kit hands the sticker's file to Snapchat's camera.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals("com.snapchat.android", sent.`package`)
        val file = File(sent.getStringExtra("sticker")!!)
        // The file must sit in the snap folder under filesDir. It must decode to the source size,
        // with the centre pixel matching exactly.
        assertEquals(File(app.filesDir, "snap"), file.parentFile)
        val shared = BitmapFactory.decodeFile(file.path)
        val sticker = app.assets.open("catalog/sticker_red.png").use { BitmapFactory.decodeStream(it) }
        assertEquals(sticker.width, shared.width)
        assertEquals(sticker.getPixel(sticker.width / 2, sticker.height / 2), shared.getPixel(shared.width / 2, shared.height / 2))
    }

    @Test
    fun aFailedSnapchatWriteShowsTheErrorToast() {
        AppPrefs.sharedPreferences.edit().putBoolean("SNAPCHAT_TUTORIAL", true).commit()
        val host = openPack("New: Happy Faces")
        val app = host.activity.application
        // A plain file stands where the snap folder goes, so the sticker's file cannot be written.
        File(app.filesDir, "snap").writeText("")
        stickerAction(host, 2131362095) // "share to Snapchat"
        host.await { ShadowToast.getTextOfLatestToast() != null }
        // Only the error_save_image toast appears, and no activity is started.
        assertEquals(app.getString(R.string.error_save_image), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(app).peekNextStartedActivity() == null)
    }

    @Test
    fun aPackExportBeforeBillingHasAnsweredLeavesNoOverlay() {
        val host = openPack("Golden Moods")
        // The DetailFragment is found from the grid view it hosts, which gives access to its
        // billing store and its binding.
        val detail = FragmentManager
            .findFragment<com.braritor.emojiup.emoji.avatar.view.details.DetailFragment>(grid(host))
        // Billing has not reported a subscription state yet.
        detail.billingStore.proStatus.value = null
        // Both actions run while the status is still null. Each must leave the screen on
        // pack_detail with the loading overlay hidden.
        for (action in listOf(2131362084, 2131362083)) { // save to gallery, TikTok pack
            packAction(host, action)
            assertEquals("pack_detail", host.homeDestination())
            assertEquals(View.GONE, detail.binding!!.loadingOverlay.visibility)
        }
    }

    @Test
    fun savingThePackWritesOneGalleryImagePerSticker() {
        val host = openPack("New: Happy Faces")
        packAction(host, 2131362084) // "save to gallery"
        host.await { ShadowToast.getTextOfLatestToast() != null }

        // The content resolver shadow records each insert. Only inserts into the external images
        // collection are counted: one per sticker of the three-sticker pack.
        val inserts = shadowOf(host.activity.contentResolver).insertStatements
            .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals(3, inserts.size)
        // Every inserted image is named as a .webp.
        assertTrue(inserts.all { it.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".webp") })
        assertEquals("Pack saved to the gallery", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tiktokStickerIsSavedThenTheTikTokTutorialShows() {
        AppPrefs.sharedPreferences.edit().putBoolean("TIKTOK_TUTORIAL_STICKER", true).commit()
        val host = openPack("New: Happy Faces")
        stickerAction(host, 2131362106) // "TikTok sticker"
        // Navigation to exportedStickerDialog follows the save, so by then the file has been
        // written.
        host.await { host.homeDestination() == "exportedStickerDialog" }

        val folder = File(host.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "EmojiMaker")
        assertEquals(1, folder.listFiles()!!.count { it.name.endsWith(".webp") })
        assertEquals("exportedStickerDialog", host.homeDestination())
    }

    @Test
    fun addingAStickerToMyPacksHandsItToTheNewPackScreen() {
        val host = openPack("New: Happy Faces")
        stickerAction(host, 2131362071) // "add to my pack", with no pack of my own yet
        host.await { host.homeDestination() == "savePackFragment" }
        assertEquals("savePackFragment", host.homeDestination())
    }

    @Test
    fun tiktokPackExportSavesEveryStickerThenShowsTheTikTokTutorial() {
        AppPrefs.sharedPreferences.edit().putBoolean("TIKTOK_TUTORIAL_PACK", true).commit()
        val host = openPack("New: Happy Faces")
        packAction(host, 2131362083) // "TikTok pack"
        host.await { host.homeDestination() == "exportedPackDialog" }

        val inserts = shadowOf(host.activity.contentResolver).insertStatements
            .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        // Three gallery inserts, one per sticker, must come before the exportedPackDialog
        // destination.
        assertEquals(3, inserts.size)
        assertEquals("exportedPackDialog", host.homeDestination())
    }

    @Test
    fun exportingAPremiumPackSendsAnUnpaidUserToTheUnlockPage() {
        val host = openPack("Golden Moods")
        packAction(host, 2131362082) // "add to WhatsApp"
        // An unpaid user is sent to rewardedPackAdFragment instead, and nothing is handed to
        // another app.
        host.await { host.homeDestination() == "rewardedPackAdFragment" }
        assertEquals("rewardedPackAdFragment", host.homeDestination())
        assertTrue(shadowOf(host.activity).nextStartedActivity == null)
    }

    @Test
    fun leavingThePackWhileAStickerIsSavedOrSharedEndsItQuietly() {
        // crashesDuring collects the throwables raised while the block runs, and the list must be
        // empty. Each action runs on a fresh host opened on the free pack.
        val crashes = crashesDuring {
            for (action in listOf(2131362093, 2131362077)) { // save to gallery, share to Instagram
                val host = openPack("New: Happy Faces")
                host.leaveDuringStickerAction(grid(host), action)
            }
        }
        assertEquals(listOf<Throwable>(), crashes)
    }
}
