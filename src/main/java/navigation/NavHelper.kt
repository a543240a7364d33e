package navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment

/** Finds the NavController of a fragment or of a view inside a navigation host. */
object NavHelper {
    /** Set once by EmojiMakerApp at start-up. */
    @JvmStatic
    var isEnabled = true

    @JvmStatic
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    @JvmStatic
    fun findController(view: View): NavController = Navigation.findNavController(view)
}
