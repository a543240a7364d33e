package app

import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collection.CollectionRepository
import com.braritor.datastorage.AppDatabase
import com.braritor.emojiup.R
import kotlinx.coroutines.runBlocking
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SavePackTest {
    /** The current destination of the home tabs' navigation, where the pack screens open. */
    private fun tabsDestination(host: AppHost): String? =
        // The "+" tile of the save-emoji picker opens the new-pack screen over the whole home.
        host.homeDestination() ?: host.destination()

    /** Runs Room work off the main thread, as the app's own callers do. */
    private fun <T> offMain(block: suspend () -> T): T {
        var result: T? = null
        val worker = Thread { result = runBlocking { block() } }
        worker.start()
        worker.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** A finger's tap on the middle of [view]: a disabled view swallows it. */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun packNames(host: AppHost): List<String> = offMain {
        val dao = AppDatabase.getInstance(host.activity).collectionDao()
        val cursor = dao.database.query("SELECT name FROM collection_table", null)
        val names = ArrayList<String>()
        while (cursor.moveToNext()) names.add(cursor.getString(0))
        cursor.close()
        names
    }

    @Test
    fun withNoPackYetAddToMyPackMakesANewPackNamedAsTyped() {
        val host = AppHost(firstOpen = false)
        fun find(v: View, text: String): View? {
            if (v is TextView && v.text.toString() == text && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
            return null
        }
        var tries = 0
        while (find(host.activity.window.decorView, "New: Happy Faces") == null && tries++ < 10) host.settle(1000)
        var item = find(host.activity.window.decorView, "New: Happy Faces")!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        host.settle(2000)
        host.find<RecyclerView>(R.id.recycler)!!.getChildAt(0).performClick()
        host.settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.sheet_add_to_pack)!!.performClick()
        host.settle(2000)
        // With no pack of mine the sticker goes straight to a new pack; with some, through the
        // save-emoji picker's "+" tile.
        if (tabsDestination(host) == "saveEmojiFragment") {
            host.find<RecyclerView>(R.id.emojiRecycler)!!.getChildAt(0).performClick()
            host.settle(1500)
        }
        assertEquals("savePackFragment", tabsDestination(host))
        val before = packNames(host)

        val create = host.find<View>(R.id.createButton)!!
        // An empty name is refused: the create button stays disabled, so a tap makes no pack.
        assertFalse(create.isEnabled)
        tap(create)
        host.settle(1500)
        assertEquals(before, packNames(host))
        assertEquals("savePackFragment", tabsDestination(host))

        host.find<EditText>(R.id.editText)!!.setText("Mine")
        assertTrue(create.isEnabled)
        tap(create)
        host.settle(3000)

        assertEquals(before + "Mine", packNames(host))
        val app = host.activity.application
        val id = offMain {
            val cursor = AppDatabase.getInstance(app).collectionDao().database
                .query("SELECT identifier FROM collection_table WHERE name = 'Mine'", null)
            cursor.moveToFirst()
            cursor.getString(0).also { cursor.close() }
        }
        val pack = offMain { CollectionRepository().loadCollection(id, app) }
        assertEquals("Mine", pack.name)
        assertEquals(listOf("0"), pack.stickers.map { it.imageName })
        val tray = BitmapFactory.decodeFile(File(app.filesDir, "sticker_packs/$id/tray_image.webp").path)
        assertEquals(96, tray.width)
        assertEquals(96, tray.height)
        val sticker = app.assets.open("catalog/sticker_red.png").use { BitmapFactory.decodeStream(it) }
        val first = BitmapFactory.decodeFile(File(app.filesDir, "sticker_packs/$id/0.webp").path)
        assertEquals(sticker.width, first.width)

        // The app goes on to the new pack's detail.
        assertEquals("personal_detail", tabsDestination(host))
        assertEquals(1, host.find<RecyclerView>(R.id.recycler)!!.adapter!!.itemCount)
        assertTrue(host.texts().contains("Mine"))
    }
}
