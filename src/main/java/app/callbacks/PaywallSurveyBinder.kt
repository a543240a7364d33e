package app.callbacks

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentPaywallSurveyBinding

/** ViewBinding allocator for the paywall survey layout; fails on the first missing required child view. */
internal object PaywallSurveyBinder : (View) -> FragmentPaywallSurveyBinding {
    /**
     * Children are checked in a fixed order, and all eight must exist; seven go into the binding.
     * The first missing child skips to the throw with its id still in id.
     */
    override fun invoke(view: View): FragmentPaywallSurveyBinding {
        // Holds the id of the child currently looked up, so a failure can name it.
        var id = 2131362098
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = 2131362493
            val firstImage = ViewBindings.findChildViewById<ImageView>(view, id)
            if (firstImage != null) {
                id = 2131362546
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, id)
                if (secondImage != null) {
                    id = 2131363038
                    val firstText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (firstText != null) {
                        id = 2131363039
                        val secondText = ViewBindings.findChildViewById<TextView>(view, id)
                        if (secondText != null) {
                            id = 2131363040
                            val thirdText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (thirdText != null) {
                                id = 2131363081
                                val fourthText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (fourthText != null) {
                                    id = 2131363137
                                    // This child must exist but is not passed to the binding.
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                        // The cast throws ClassCastException when the root view is
                                        // not a ConstraintLayout.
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
        // id still holds the lookup that failed, so the message names that child. getResourceName
        // throws Resources.NotFoundException for an id the resources lack.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
