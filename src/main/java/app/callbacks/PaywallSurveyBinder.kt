/*
 * Builds a FragmentPaywallSurveyBinding from an inflated view by looking up eight required
 * children in a fixed order, stopping at the first one that is missing. The id variable tracks the
 * lookup in progress, so the thrown exception names exactly the child that failed. The
 * layout_content child must exist but is not stored in the binding, and the root itself is cast to
 * ConstraintLayout.
 */
package app.callbacks

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentPaywallSurveyBinding
import com.braritor.emojiup.emoji.avatar.R

/** ViewBinding allocator for the paywall survey layout; fails on the first missing required child view. */
internal object PaywallSurveyBinder : (View) -> FragmentPaywallSurveyBinding {
    /**
     * Each nested check runs only after every earlier lookup succeeded; on success the root view
     * must itself be a ConstraintLayout, or the cast throws ClassCastException.
     */
    override fun invoke(view: View): FragmentPaywallSurveyBinding {
        // Holds the id of the child currently looked up, so a failure can name it.
        var id = R.id.pw_continue_button
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = R.id.pw_skip_image
            val firstImage = ViewBindings.findChildViewById<ImageView>(view, id)
            if (firstImage != null) {
                id = R.id.pw_preview_image
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, id)
                if (secondImage != null) {
                    id = R.id.pw_survey_title
                    val firstText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (firstText != null) {
                        id = R.id.pw_survey_subtitle
                        val secondText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (secondText != null) {
                            id = R.id.pw_survey_description
                            val thirdText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (thirdText != null) {
                                id = R.id.pw_survey_privacy
                                val fourthText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (fourthText != null) {
                                    id = R.id.layout_content
                                    // Required to exist, yet its result is discarded rather than
                                    // passed to the binding.
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                        return FragmentPaywallSurveyBinding(
                                            view as ConstraintLayout,
                                            button,
                                            firstImage,
                                            secondImage,
                                            firstText,
                                            secondText,
                                            thirdText,
                                            fourthText,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, so id still holds that child's id; for
        // example, a missing pw_survey_title reports its own resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
