package launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.MainActivity
import com.braritor.datastorage.AppDatabase
import prefs.AppPrefs
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part, as Android would do it: Robolectric has created the application from the manifest
 * (EmojiMakerApp); this starts MainActivity and runs the main looper while background work finishes.
 */
class AppHost(firstOpen: Boolean = true, settleMillis: Long = 3000) {
    val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val navController: NavController get() = Navigation.findNavController(activity, R.id.nav_host_fragment)

    init {
        // A new process: no database instance is left from an earlier run in this JVM, and a
        // returning user's FIRST_OPEN is stored before the activity starts.
        AppDatabase.instance = null
        RuntimeEnvironment.getApplication().deleteDatabase("emojiup_database")
        // Nor a view-model factory holding an earlier test's Application, which would send the
        // app's files, database and provider entries to that application's folders.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        AppPrefs.sharedPreferences.edit().putBoolean("FIRST_OPEN", firstOpen).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(settleMillis)
    }

    /** Runs the main looper, with pauses for work on other threads, for about [millis] of clock time. */
    fun settle(millis: Long = 3000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The controller of the home shell's own graph (its container), or null outside the shell. */
    val homeController: NavController?
        get() = activity.findViewById<View>(R.id.container)?.let { Navigation.findNavController(it) }

    /** The resource name of the home shell's current screen, or null outside the shell. */
    fun homeDestination(): String? =
        homeController?.currentDestination?.let { activity.resources.getResourceEntryName(it.id) }

    /** The resource name of the current destination, or null. */
    fun destination(): String? =
        navController.currentDestination?.let { activity.resources.getResourceEntryName(it.id) }

    /** Walks to the destination named [name] through the app's nav graph, or the home shell's. */
    fun walkTo(name: String) {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        require(id != 0) { "No destination named $name" }
        val controller = if (navController.graph.findNode(id) != null) navController else homeController!!
        controller.navigate(id)
        settle()
    }

    fun <T : View> find(id: Int): T? = activity.window.decorView.findViewById(id)

    /**
     * Taps the first sticker of [grid], then [action] on its sheet, and leaves the pack at once,
     * while the sticker's image is still loading.
     */
    fun leaveDuringStickerAction(grid: RecyclerView, action: Int) {
        val fragments = FragmentManager.findFragment<Fragment>(grid).parentFragmentManager
        grid.getChildAt(0).performClick()
        settle(500)
        ShadowDialog.getLatestDialog().findViewById<View>(action)!!.performClick()
        find<View>(R.id.gallery_bar_sticker)!!.performClick()
        fragments.executePendingTransactions()
        settle(1000)
    }

    /** The texts of the visible text views on screen. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Draws the window into a PNG file. */
    fun savePng(file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

/** The exceptions that no handler caught, on any thread, while [block] ran. */
fun crashesDuring(block: () -> Unit): List<Throwable> {
    val crashes = ArrayList<Throwable>()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
    try {
        block()
    } finally {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
    return crashes
}
