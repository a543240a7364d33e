/*
 * Supplies a value for an EmojiStoryFragment when invoked: kind 0 returns the fragment's arguments
 * Bundle, throwing IllegalStateException if it is null, and any other kind returns the fragment
 * itself.
 */
package app.ui

import android.os.Bundle
import com.braritor.emojiup.emoji.avatar.view.EmojiStoryFragment

class FragmentArgumentsProvider(val fragment: EmojiStoryFragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val owner = fragment
                val arguments: Bundle = owner.arguments
                    ?: throw IllegalStateException("Fragment $owner has null arguments")
                return arguments
            }
            else -> return fragment
        }
    }
}
