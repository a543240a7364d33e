/*
 * Builds the binding for the start social tutorial screen from its inflated root view. Six
 * required child ids are looked up one after another, and the first one missing stops the build
 * with a NullPointerException that names its resource. Five of the views it finds go into the
 * binding, while next_text is only checked for presence.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentStartSocialTutorialBinding
import com.braritor.emojiup.R

object StartSocialTutorialBindingFactory : (View) -> FragmentStartSocialTutorialBinding {
    override fun invoke(view: View): FragmentStartSocialTutorialBinding {
        val id = R.id.start_tutorial_container
        // The inner start_tutorial_container is kept apart from the root view that is passed in,
        // so the binding holds two ConstraintLayouts.
        val rootId = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.tutorial_image
        val tutorialImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id2) ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.skip_text
        val skipTutorial = ViewBindings.findChildViewById<AppCompatTextView>(view, id3) ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.next_text
        // The result is discarded; this lookup only makes a layout without next_text fail here.
        ViewBindings.findChildViewById<TextView>(view, id4) ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.tutorial_description_text
        val description = ViewBindings.findChildViewById<AppCompatTextView>(view, id5) ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id6 = R.id.tutorial_title
        val title = ViewBindings.findChildViewById<AppCompatTextView>(view, id6) ?: run {
            val resourceName = view.resources.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The arguments follow the binding's order: root, container, image, skip text,
        // description, title. The root cast throws if the root is not a ConstraintLayout.
        return FragmentStartSocialTutorialBinding(view as ConstraintLayout, rootId, tutorialImage, skipTutorial, description, title)
    }
}
