/*
 * Builds the view binding for the social page layout from a root view that is already inflated,
 * and serves as a function from View to binding wherever such a factory is expected. Nine child
 * ids are looked up in a fixed order, and the first one missing stops the build with a
 * NullPointerException that names its resource. Four of the views it finds are kept in the
 * binding. The rest are checked only so that a layout lacking them fails here.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentSocialPageBinding
import com.braritor.emojiup.R

object SocialPageBindingFactory : (View) -> FragmentSocialPageBinding {
    override fun invoke(view: View): FragmentSocialPageBinding {
        // This elvis-run pattern repeats below. It turns a null lookup into an exception that
        // carries the readable resource name in package:type/entry form, not the bare numeric id.
        val id = R.id.social_container
        val rootId = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.full_size_layout
        val rootId2 = ViewBindings.findChildViewById<ConstraintLayout>(view, id2) ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.retry_button
        // The result is discarded here and at every other unassigned lookup; those calls only
        // require that the view exists.
        ViewBindings.findChildViewById<TextView>(view, id3) ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.show_tutorial_button
        val fullSizeButton = ViewBindings.findChildViewById<ImageView>(view, id4) ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.show_tutorial_button_small
        ViewBindings.findChildViewById<ImageView>(view, id5) ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id6 = R.id.webpage
        ViewBindings.findChildViewById<TextView>(view, id6) ?: run {
            val resourceName = view.resources.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id7 = R.id.try_again_tip
        ViewBindings.findChildViewById<TextView>(view, id7) ?: run {
            val resourceName = view.resources.getResourceName(id7)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id8 = R.id.webview_progressbar
        val webviewProgressBar = ViewBindings.findChildViewById<TextView>(view, id8) ?: run {
            val resourceName = view.resources.getResourceName(id8)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id9 = R.id.webview_text
        ViewBindings.findChildViewById<TextView>(view, id9) ?: run {
            val resourceName = view.resources.getResourceName(id9)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root itself must be a ConstraintLayout, or the cast throws ClassCastException after
        // all nine lookups have passed.
        return FragmentSocialPageBinding(view as ConstraintLayout, rootId, rootId2, fullSizeButton, webviewProgressBar)
    }
}
