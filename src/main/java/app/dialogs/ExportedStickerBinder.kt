package app.dialogs

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ExportedStickerBinding
import app.util.ViewLookup
import com.braritor.emojiup.R

/**
 * Binds the sticker-exported layout. Any of its five required children missing throws with that
 * child's resource name.
 */
internal object ExportedStickerBinder : (View) -> ExportedStickerBinding {
    override fun invoke(view: View): ExportedStickerBinding {
        val packExportedLayout: ConstraintLayout
        val id: Int
        val packExportedLayout2 = ViewLookup.findChildViewById(R.id.sticker_exported_layout, view) as ConstraintLayout?
        if (packExportedLayout2 != null) {
            val play = ViewLookup.findChildViewById(R.id.play_sticker, view) as AppCompatImageView?
            if (play != null) {
                val post = ViewLookup.findChildViewById(R.id.post, view) as AppCompatImageView?
                if (post != null) {
                    val rate = ViewLookup.findChildViewById(R.id.rate, view) as AppCompatImageView?
                    if (rate != null) {
                        // stickerImage holds the TextView found under sticker_name. It fills the
                        // sixth constructor slot.
                        val stickerImage = ViewLookup.findChildViewById(R.id.sticker_name, view) as TextView?
                        if (stickerImage != null) {
                            val txtStickers = ViewLookup.findChildViewById(R.id.txt_stickers, view) as AppCompatTextView?
                            if (txtStickers != null) {
                                // Throws ClassCastException if the root is not a ConstraintLayout,
                                // even when every child was found.
                                packExportedLayout = view as ConstraintLayout
                                return ExportedStickerBinding(packExportedLayout, packExportedLayout2, play, post, rate, stickerImage, txtStickers)
                            }
                            // No else is needed here: the success path returns, so only a missing
                            // txt_stickers reaches this line.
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
