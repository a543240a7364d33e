package app.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentStartSocialTutorialBinding
import com.braritor.emojiup.R

/**
 * Builds the start-tutorial binding. All six ids must be present with their cast types, and they
 * are checked in order.
 */
object StartSocialTutorialBindingFactory : (View) -> FragmentStartSocialTutorialBinding {
    override fun invoke(view: View): FragmentStartSocialTutorialBinding {
        val id = R.id.start_tutorial_container
        // A missing view throws NullPointerException naming its resource. A view of a different
        // class throws ClassCastException.
        val rootId = a.a_2.f(id, view) as ConstraintLayout? ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.tutorial_image
        val tutorialImage = a.a_2.f(id2, view) as AppCompatImageView? ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.skip_text
        val skipTutorial = a.a_2.f(id3, view) as AppCompatTextView? ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.next_text
        // next_text is checked for presence but is not kept in the binding.
        a.a_2.f(id4, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.tutorial_description_text
        val description = a.a_2.f(id5, view) as AppCompatTextView? ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id6 = R.id.tutorial_title
        val title = a.a_2.f(id6, view) as AppCompatTextView? ?: run {
            val resourceName = view.resources.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must be a ConstraintLayout. The binding gets five views and omits next_text.
        return FragmentStartSocialTutorialBinding(view as ConstraintLayout, rootId, tutorialImage, skipTutorial, description, title)
    }
}
