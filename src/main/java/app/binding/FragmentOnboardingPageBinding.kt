/*
 * Binds one onboarding page: two TextViews and a Button found by id beneath a ConstraintLayout
 * root. bind is the only factory, and it returns a binding only when all three views exist.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/** Binding of fragment_onboarding_page: one onboarding page's title, text and button. */
class FragmentOnboardingPageBinding(
    private val rootView: ConstraintLayout,
    val titleText: TextView,
    val descriptionText: TextView,
    val button: Button
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentOnboardingPageBinding {
            // Any id with no matching descendant throws a NullPointerException carrying that id's
            // resource name, instead of returning a binding with a gap.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Lookups run in argument order, title, then text, then button, so the first missing
            // one in that order is the one reported.
            return FragmentOnboardingPageBinding(
                view as ConstraintLayout,
                find(R.id.onboarding_page_title),
                find(R.id.onboarding_page_text),
                find(R.id.onboarding_page_button)
            )
        }
    }
}
