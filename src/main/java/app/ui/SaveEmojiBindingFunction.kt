/*
 * Builds a SaveEmojiFragmentBinding from an inflated root view by looking up each required child
 * by id. It stops at the first child it cannot find, with a NullPointerException naming that
 * resource.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SaveEmojiFragmentBinding
import com.braritor.emojiup.R

object SaveEmojiBindingFunction : (View) -> SaveEmojiFragmentBinding {
    override fun invoke(view: View): SaveEmojiFragmentBinding {
        // findChildViewById searches below the root but not the root itself. The error text uses
        // getResourceName, which gives the full "package:type/entry" form of the id.
        val browseButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.browseButton)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.browseButton
            )}")

        val previewImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.previewEmojiImage)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.previewEmojiImage
            )}")

        val emojiRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.emojiRecycler)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.emojiRecycler
            )}")

        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.tvTitle
            )}")
        // Fields are passed by position, so this order must match the binding's constructor. The
        // root must be a ConstraintLayout, or the cast throws ClassCastException.
        return SaveEmojiFragmentBinding(
            view as ConstraintLayout,
            browseButton,
            previewImage,
            emojiRecycler
        )
    }

}
