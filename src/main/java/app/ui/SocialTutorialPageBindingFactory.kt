/*
 * Builds the binding for a single tutorial page by finding its one required image view. If that
 * view is absent, it throws a NullPointerException that names the resource.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentSocialTutorialPageBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

object SocialTutorialPageBindingFactory : (View) -> FragmentSocialTutorialPageBinding {
    override fun invoke(view: View): FragmentSocialTutorialPageBinding {
        val id = R.id.tutorial_image
        val tutorialImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a ConstraintLayout, or this cast throws.
        return FragmentSocialTutorialPageBinding(view as ConstraintLayout, tutorialImage)
    }
}
