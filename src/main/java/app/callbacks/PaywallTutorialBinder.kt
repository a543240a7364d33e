/*
 * Builds a FragmentPaywallTutorialBinding from an inflated view by checking twelve children by
 * numeric id in a fixed order and failing on the first one that is absent. Only six of them, a
 * Button, three ImageViews and two TextViews, go into the binding together with the root cast to
 * ConstraintLayout; the other six only have to exist. The id variable is updated before each
 * lookup so the error reports the failing child.
 */
package app.callbacks

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.FragmentPaywallTutorialBinding

/** ViewBinding allocator for the paywall tutorial layout; fails on the first missing required child view. */
internal object PaywallTutorialBinder : (View) -> FragmentPaywallTutorialBinding {
    /**
     * The ids are literal integers rather than R references, so they must match the generated
     * resource ids of the layout this is applied to; a mismatch only shows up at runtime as the
     * exception below.
     */
    override fun invoke(view: View): FragmentPaywallTutorialBinding {
        // Holds the id of the child currently looked up, so a failure can name it.
        var id = 2131362099
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = 2131362494
            val firstImage = ViewBindings.findChildViewById<ImageView>(view, id)
            if (firstImage != null) {
                id = 2131362511
                val secondImage = ViewBindings.findChildViewById<ImageView>(view, id)
                if (secondImage != null) {
                    id = 2131362547
                    val thirdImage = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (thirdImage != null) {
                        id = 2131362752
                        // Checked for presence only; the ConstraintLayout found here is not kept.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                            id = 2131363041
                            val firstText = ViewBindings.findChildViewById<TextView>(view, id)
                            if (firstText != null) {
                                id = 2131363042
                                // This and the next three text lookups are presence checks whose
                                // results are dropped.
                                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                    id = 2131363043
                                    if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                        id = 2131363044
                                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                            id = 2131363045
                                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                                id = 2131363082
                                                val secondText = ViewBindings.findChildViewById<TextView>(view, id)
                                                if (secondText != null) {
                                                    id = 2131363138
                                                    // Final presence check; only after it passes is the
                                                    // binding built.
                                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                                        return FragmentPaywallTutorialBinding(
                                                            view as ConstraintLayout,
                                                            button,
                                                            firstImage,
                                                            secondImage,
                                                            thirdImage,
                                                            firstText,
                                                            secondText,
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id names the first missing child; getResourceName itself throws
        // Resources.NotFoundException if the id has no resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
