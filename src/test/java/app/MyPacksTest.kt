package app

import android.view.View
import app.collection.CollectionRepository
import app.sticker.Sticker2
import app.sticker.StickerCollection
import com.braritor.emojiup.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyPacksTest {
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
            StickerCollection(id, name, "me", arrayListOf(Sticker2(arrayListOf(), "0", "file:///0.webp")), "tray.webp", "tray.webp")
        }
        // Room refuses the main thread, as the app's own callers know.
        val writer = Thread { runBlocking { packs.forEach { CollectionRepository.insertCollection(it, host.activity) } } }
        writer.start()
        writer.join()
        openMyPacks(host)
        val texts = host.texts().joinToString()
        assertTrue(texts, texts.contains("Cats") && texts.contains("Dogs"))
        assertEquals(View.GONE, host.find<View>(R.id.emptyView)!!.visibility)
    }
}
