/*
 * Builds a DialogExportedStickerBinding by looking up six child views under the given root, in the
 * order sticker_exported_layout, play_sticker, post, rate, sticker_name, txt_stickers, and keeps
 * every one of them. A missing ID leaves the nested checks with id set to that ID, and the single
 * throw at the end reports its resource name. Only a complete set reaches the ConstraintLayout
 * cast of the root.
 */
package app.dialogs

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DialogExportedStickerBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

internal object ExportedStickerBinder : (View) -> DialogExportedStickerBinding {
    override fun invoke(view: View): DialogExportedStickerBinding {
        // Holds the root once cast; it is assigned only on the success path, just before the
        // binding is returned.
        val packExportedLayout: ConstraintLayout
        val id: Int
        val packExportedLayout2 = ViewBindings.findChildViewById<View>(view, R.id.sticker_exported_layout) as ConstraintLayout?
        if (packExportedLayout2 != null) {
            val play = ViewBindings.findChildViewById<View>(view, R.id.play_sticker) as AppCompatImageView?
            if (play != null) {
                val post = ViewBindings.findChildViewById<View>(view, R.id.post) as AppCompatImageView?
                if (post != null) {
                    val rate = ViewBindings.findChildViewById<View>(view, R.id.rate) as AppCompatImageView?
                    if (rate != null) {
                        // The TextView found under sticker_name fills the sixth constructor slot,
                        // the description text.
                        val stickerImage = ViewBindings.findChildViewById<View>(view, R.id.sticker_name) as TextView?
                        if (stickerImage != null) {
                            val txtStickers = ViewBindings.findChildViewById<View>(view, R.id.txt_stickers) as AppCompatTextView?
                            if (txtStickers != null) {
                                packExportedLayout = view as ConstraintLayout
                                return DialogExportedStickerBinding(packExportedLayout, packExportedLayout2, play, post, rate, stickerImage, txtStickers)
                            }
                            // Reached only when txt_stickers is missing, because the branch above
                            // returns; there is no else here, so the assignment sits after the if.
                            id = R.id.txt_stickers
                        } else {
                            id = R.id.sticker_name
                        }
                    } else {
                        id = R.id.rate
                    }
                } else {
                    id = R.id.post
                }
            } else {
                id = R.id.play_sticker
            }
        } else {
            id = R.id.sticker_exported_layout
        }
        throw NullPointerException("Missing required view with ID: " +
            view.resources.getResourceName(id)
        )
    }
}
