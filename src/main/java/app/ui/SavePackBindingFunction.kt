/*
 * Builds a SavePackFragmentBinding from an inflated root view. Each child view is looked up by id
 * in a fixed sequence. The first id that cannot be found stops the build with a
 * NullPointerException that names the resource. Only the root and four of the children reach the
 * binding.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.SavePackFragmentBinding
import com.braritor.emojiup.R

object SavePackBindingFunction : (View) -> SavePackFragmentBinding {
    override fun invoke(view: View): SavePackFragmentBinding {
        // The lookup searches the root's descendants, not the root itself. getResourceName gives
        // the id in "package:type/entry" form for the error message.
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeButton)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.closeButton
            )}")

        val createButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.createButton)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.createButton
            )}")

        val imageContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.imageContainer)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.imageContainer
            )}")

        // The field must be an AppCompatEditText; findChildViewById casts the view it finds to the
        // requested type.
        val editText = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.editText)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.editText
            )}")

        val previewImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.previewImage)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.previewImage
            )}")

        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.toolbar
            )}")

        val contentToolbar = ViewBindings.findChildViewById<TextView>(view, R.id.contentToolbar)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(
                R.id.contentToolbar
            )}")
        // Arguments are positional, so their order must match the binding's constructor. The root
        // must be a ConstraintLayout, or the cast throws ClassCastException.
        return SavePackFragmentBinding(
            view as ConstraintLayout,
            closeButton,
            createButton,
            editText,
            previewImage
        )
    }

}
