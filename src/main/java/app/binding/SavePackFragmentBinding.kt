package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.SavePackBindingFunction

/**
 * Binding of fragment_save_pack: the close and create buttons, the pack-name field and the preview
 * of the emoji that becomes the pack's first sticker.
 */
class SavePackFragmentBinding(
    private val rootView: ConstraintLayout,
    val closeButton: AppCompatImageView,
    val createButton: AppCompatImageView,
    val editText: AppCompatEditText,
    val previewImage: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The create button, under the names the screen and its listeners use. */
    val actionButton: AppCompatImageView get() = createButton
    val saveButton: AppCompatImageView get() = createButton

    /** The close button, as the screen names it. */
    val secondaryButton: AppCompatImageView get() = closeButton

    /** The pack-name field, under the names the screen and its listeners use. */
    val textInput: AppCompatEditText get() = editText
    val nameInput: AppCompatEditText get() = editText

    companion object {
        @JvmStatic
        fun bind(view: View): SavePackFragmentBinding = SavePackBindingFunction(view)
    }
}
