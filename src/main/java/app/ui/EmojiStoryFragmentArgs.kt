/*
 * Rebuilds the story screen's navigation argument from a Bundle, and a missing storyId key falls
 * back to an empty string.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmojiStoryFragmentArgs(
    val storyId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmojiStoryFragmentArgs {
            bundle.setClassLoader(EmojiStoryFragmentArgs::class.java.classLoader)
            return EmojiStoryFragmentArgs(
                if (bundle.containsKey("storyId")) {
                    // A key that is present but maps to null throws IllegalArgumentException
                    // instead of taking the empty default.
                    bundle.getString("storyId") ?: throw IllegalArgumentException("Argument \"storyId\" is marked as non-null but was passed a null value.")
                } else {
                    ""
                }
            )
        }
    }
}
