package app

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import adapters.ElementAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorTest {
    private lateinit var host: AppHost
    private lateinit var tabs: NavController

    /** A returning user opens the editor from the home tab. */
    private fun openEditor() {
        host = AppHost(firstOpen = false)
        tabs = Navigation.findNavController(host.activity, R.id.container)
        tabs.navigate(R.id.emojiEditorFragment)
        host.settle(2000)
    }

    private fun categoryMenu(): RecyclerView = host.find(R.id.right_menu_recycler_view)!!

    private fun partsMenu(): RecyclerView = host.find(R.id.left_menu_recycler_view)!!

    private fun shownPage(): Int = (partsMenu().layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

    /** The part cells of the category page the left menu shows, in grid order. */
    private fun partCells(): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (v.id == R.id.element_image) out.add(v.parent as View)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(partsMenu().findViewHolderForAdapterPosition(shownPage())!!.itemView)
        return out
    }

    private fun tapCategory(index: Int) = tap(categoryMenu().getChildAt(index).findViewById<View>(R.id.image_category)!!)

    private fun tap(v: View, millis: Long = 1000) {
        v.performClick()
        host.settle(millis)
    }

    /** The composed face as drawn on screen. */
    private fun face(): Bitmap {
        val layers = host.find<View>(R.id.layers_container)!!
        val bitmap = Bitmap.createBitmap(layers.width, layers.height, Bitmap.Config.ARGB_8888)
        layers.draw(Canvas(bitmap))
        return bitmap
    }

    /** A pixel inside the drawn shape of the placeholder part [name]: x, y as fractions, colour. */
    private fun partPixel(name: String): Triple<Float, Float, Int> {
        val part = host.activity.assets.open("catalog/$name.png").use { BitmapFactory.decodeStream(it) }
        for (y in 1 until part.height - 1) for (x in 1 until part.width - 1) {
            if ((-1..1).all { dy -> (-1..1).all { dx -> Color.alpha(part.getPixel(x + dx, y + dy)) == 255 } }) {
                return Triple(x.toFloat() / part.width, y.toFloat() / part.height, part.getPixel(x, y))
            }
        }
        error("no opaque pixel in $name")
    }

    private fun shows(bitmap: Bitmap, part: String): Boolean {
        val (fx, fy, want) = partPixel(part)
        val c = bitmap.getPixel((fx * bitmap.width).toInt(), (fy * bitmap.height).toInt())
        return Math.abs(Color.red(c) - Color.red(want)) < 40 && Math.abs(Color.green(c) - Color.green(want)) < 40 &&
            Math.abs(Color.blue(c) - Color.blue(want)) < 40
    }

    @Test
    fun openingTheEditorLoadsTheCategoryMenuThePartsAndAComposedFace() {
        openEditor()
        assertEquals(R.id.emojiEditorFragment, tabs.currentDestination?.id)
        // One menu cell, one part page and one stacked layer per catalog category.
        assertEquals(4, categoryMenu().adapter!!.itemCount)
        assertEquals(4, partsMenu().adapter!!.itemCount)
        assertEquals(4, host.find<ViewGroup>(R.id.layers_container)!!.childCount)
        assertTrue(host.texts().toString(), "Faces" in host.texts())
        assertEquals(2, partCells().size)
        // The face starts on the base category's first part.
        assertTrue(shows(face(), "base_yellow"))
        host.savePng(File("target/editor.png"))
    }

    @Test
    fun pickingACategoryThenAPartPutsItOnItsLayerAndStaticPartsAreMarkedForUnpaid() {
        openEditor()
        tapCategory(1)
        // The eyes category is highlighted and its page shown.
        assertEquals(listOf(0f, 1f, 0f, 0f), (0..3).map { categoryMenu().getChildAt(it).findViewById<View>(R.id.image_selected)!!.alpha })
        assertEquals(1, shownPage())
        val parts = partCells()
        assertEquals(View.VISIBLE, parts[1].findViewById<View>(R.id.element_premium_overlay)!!.visibility)
        assertEquals(View.GONE, parts[0].findViewById<View>(R.id.element_premium_overlay)!!.visibility)
        assertFalse(shows(face(), "eyes_dark"))
        tap(parts[0])
        assertTrue(shows(face(), "eyes_dark"))
        assertTrue(shows(face(), "base_yellow"))
        tap(parts[1])
        assertTrue(shows(face(), "eyes_blue"))
    }

    @Test
    fun undoRestoresTheLayersPreviousPartThenShowsNothingToUndo() {
        openEditor()
        tapCategory(1)
        tap(partCells()[0])
        tapCategory(2)
        tap(partCells()[0])
        assertTrue(shows(face(), "eyes_dark") && shows(face(), "mouth_smile"))
        val undo = host.find<View>(R.id.left_menu_icon)!!
        tap(undo)
        assertTrue(shows(face(), "eyes_dark"))
        assertFalse(shows(face(), "mouth_smile"))
        tap(undo)
        assertFalse(shows(face(), "eyes_dark"))
        tap(undo)
        assertEquals("Nothing to undo", ShadowToast.getTextOfLatestToast())
        assertTrue(shows(face(), "base_yellow"))
    }

    @Test
    fun saveWritesTheComposedFaceToTheGalleryAndCloseLeavesTheEditor() {
        openEditor()
        tapCategory(1)
        tap(partCells()[0])
        // The gallery's answers: each new image gets an id, and the bytes written to it are kept.
        val gallery = shadowOf(host.activity.contentResolver)
        val written = (1..40).map { ByteArrayOutputStream() }
        written.forEachIndexed { i, out ->
            gallery.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1L), out)
        }
        val save = host.find<View>(R.id.left_menu_button)!!
        tap(save)
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        val insert = gallery.insertStatements.last()
        assertEquals("Pictures/EmojiMaker", insert.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val bytes = written.single { it.size() > 0 }.toByteArray()
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertTrue(shows(image, "eyes_dark") && shows(image, "base_yellow"))
        // A second save asks for a review; close then goes through the review flow and leaves.
        tap(save)
        tap(host.find<View>(R.id.button_close)!!)
        assertEquals(R.id.collectionsFragment, tabs.currentDestination?.id)
    }

    /** The views with [id] inside the category page the left menu shows, in layout order. */
    private fun <T : View> onPage(id: Int): List<T> {
        val out = ArrayList<T>()
        fun walk(v: View) {
            @Suppress("UNCHECKED_CAST")
            if (v.id == id) out.add(v as T)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(partsMenu().findViewHolderForAdapterPosition(shownPage())!!.itemView)
        return out
    }

    @Test
    fun forAnUnpaidUserAProPartIsOnlyMarkedAndASocialPartOpensTheSocialPage() {
        openEditor()
        tapCategory(3)
        // Hats: the party subcategory's PRO part, its social part, then free ones.
        val parts = partCells()
        val (pro, social, free) = Triple(parts[0], parts[1], parts[2])
        fun shown(cell: View, id: Int) = cell.findViewById<View>(id)!!.visibility == View.VISIBLE
        assertTrue(shown(pro, R.id.element_premium_icon) && !shown(pro, R.id.element_social_icon))
        assertTrue(shown(social, R.id.element_social_icon) && !shown(social, R.id.element_premium_icon))
        assertFalse(shown(free, R.id.element_premium_icon) || shown(free, R.id.element_social_icon))
        // The PRO mark holds nothing back: the tap puts the part on its layer.
        tap(pro)
        assertTrue(shows(face(), "sticker_red"))
        // A social part is not put on: the tap opens the social page until it has been visited.
        tap(social)
        assertEquals(R.id.socialFragment, tabs.currentDestination?.id)
    }

    @Test
    fun aSubcategoryOfMoreThanEightPartsShowsEightThenExpandsAndCollapses() {
        openEditor()
        tapCategory(3)
        // The party subcategory, first on the page, has nine parts and offers the toggle.
        val toggle = onPage<android.widget.TextView>(R.id.expand_text)[0]
        assertEquals(View.VISIBLE, toggle.visibility)
        val grid = onPage<RecyclerView>(R.id.recycler_elements)[0]
        // Cells: the top padding and the first eight parts.
        assertEquals(9, grid.adapter!!.itemCount)
        assertEquals("Show more", toggle.text.toString())
        tap(toggle)
        // All nine parts and the bottom padding.
        assertEquals(11, grid.adapter!!.itemCount)
        assertEquals("Show less", toggle.text.toString())
        tap(toggle)
        assertEquals(9, grid.adapter!!.itemCount)
        assertEquals("Show more", toggle.text.toString())
    }

    @Test
    fun aPartCellReboundToAnotherPartShowsThatPartsMarksAndKeepsOneObserver() {
        openEditor()
        tapCategory(3)
        // Cells: the top padding, then the party subcategory's PRO, social and free parts.
        val grid = onPage<RecyclerView>(R.id.recycler_elements)[0]
        val cells = (grid.adapter as ElementAdapter).currentList
        val (pro, free) = grid.findViewHolderForAdapterPosition(1)!! to grid.findViewHolderForAdapterPosition(3)!!
        val updates = ViewModelProvider(host.activity)[editor.EditorViewModel::class.java].updates
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(updates)
        fun count() = observers.javaClass.getMethod("size").invoke(observers) as Int
        val before = count()
        cells[1].bindViewHolder(free)
        cells[3].bindViewHolder(pro)
        assertEquals(View.VISIBLE, free.itemView.findViewById<View>(R.id.element_premium_icon)!!.visibility)
        assertEquals(View.GONE, pro.itemView.findViewById<View>(R.id.element_premium_icon)!!.visibility)
        assertEquals(before, count())
    }

    @Test
    fun aStaticPartsOverlayHidesWhenTheCellIsReboundForAProUser() {
        openEditor()
        tapCategory(1)
        val grid = onPage<RecyclerView>(R.id.recycler_elements)[0]
        val cell = grid.getChildViewHolder(partCells()[1])
        val overlay = cell.itemView.findViewById<View>(R.id.element_premium_overlay)!!
        assertEquals(View.VISIBLE, overlay.visibility)
        ViewModelProvider(host.activity)[PaywallViewModel::class.java].proStatus.value = true
        (grid.adapter as ElementAdapter).currentList[cell.adapterPosition].bindViewHolder(cell)
        assertEquals(View.GONE, overlay.visibility)
    }
}
