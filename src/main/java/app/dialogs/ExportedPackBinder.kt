/*
 * Builds a DialogExportedPackBinding from an inflated dialog root by looking up eight child views
 * by resource ID in a fixed order, with one nested null check per lookup. The first ID that cannot
 * be found decides the outcome: it is reported through a NullPointerException carrying its
 * resource name, so the order of the checks decides which ID the message names when several are
 * missing. The root is cast to ConstraintLayout and the binding created only after every lookup
 * succeeds. A root of any other type then fails with ClassCastException.
 */
package app.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DialogExportedPackBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * As a (View) -> DialogExportedPackBinding function object it can be passed wherever such a
 * function is expected, and it keeps no state, so one instance serves every call.
 */
internal object ExportedPackBinder : (View) -> DialogExportedPackBinding {
    override fun invoke(view: View): DialogExportedPackBinding {
        // Assigned on exactly one failure path and read by the shared throw at the end; the
        // txt_packs branch assigns it too but throws in place.
        val id: Int
        val packExportedLayout =
            ViewBindings.findChildViewById<View>(view, R.id.pack_exported_layout) as ConstraintLayout?
        if (packExportedLayout != null) {
            // The casts are nullable, so a missing view gives null and falls to the else branch; a
            // view that exists under this ID but is not a CardView throws ClassCastException
            // instead.
            val packImage = ViewBindings.findChildViewById<View>(view, R.id.pack_image) as CardView?
            if (packImage != null) {
                val packName = ViewBindings.findChildViewById<View>(view, R.id.pack_name) as TextView?
                if (packName != null) {
                    val play = ViewBindings.findChildViewById<View>(view, R.id.play) as AppCompatImageView?
                    if (play != null) {
                        val share = ViewBindings.findChildViewById<View>(view, R.id.share) as AppCompatImageView?
                        if (share != null) {
                            val stickerImage =
                                ViewBindings.findChildViewById<View>(view, R.id.sticker_image) as ImageView?
                            if (stickerImage != null) {
                                val stickersCount =
                                    ViewBindings.findChildViewById<View>(view, R.id.stickers_count) as TextView?
                                if (stickersCount != null) {
                                    // txt_packs must exist but is not kept in the binding
                                    return if ((ViewBindings.findChildViewById<View>(view, R.id.txt_packs) as AppCompatTextView?) != null
                                    ) {
                                        // Arguments follow the constructor's slot order: the root
                                        // first, then the seven kept views in the order they were
                                        // looked up.
                                        DialogExportedPackBinding(
                                            view as ConstraintLayout,
                                            packExportedLayout,
                                            packImage,
                                            packName,
                                            play,
                                            share,
                                            stickerImage,
                                            stickersCount
                                        )
                                    } else {
                                        id = R.id.txt_packs
                                        throw NullPointerException("Missing required view with ID: " +
                                            view.resources.getResourceName(id)
                                        )
                                    }
                                } else {
                                    id = R.id.stickers_count
                                }
                            } else {
                                id = R.id.sticker_image
                            }
                        } else {
                            id = R.id.share
                        }
                    } else {
                        id = R.id.play
                    }
                } else {
                    id = R.id.pack_name
                }
            } else {
                id = R.id.pack_image
            }
        } else {
            id = R.id.pack_exported_layout
        }
        throw NullPointerException("Missing required view with ID: " +
            view.resources.getResourceName(id)
        )
    }
}
