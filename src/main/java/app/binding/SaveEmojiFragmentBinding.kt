package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.SaveEmojiBindingFunction

/**
 * Binding of fragment_save_emoji: the back button, the preview of the emoji being saved and the
 * grid of packs to save it into.
 */
class SaveEmojiFragmentBinding(
    private val rootView: ConstraintLayout,
    val browseButton: AppCompatImageView,
    val previewImage: AppCompatImageView,
    val emojiRecycler: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The back button, as the screen names it. */
    val actionButton: AppCompatImageView get() = browseButton

    /** The pack grid, as the screen names it. */
    val recyclerView: RecyclerView get() = emojiRecycler

    companion object {
        @JvmStatic
        fun bind(view: View): SaveEmojiFragmentBinding = SaveEmojiBindingFunction(view)
    }
}
