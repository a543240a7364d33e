/*
 * Holds the root and six child views of a tutorial-style paywall screen. bind passes the inflated
 * view to PaywallTutorialBinder and returns its result, so view lookup and its failure handling
 * live there.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.callbacks.PaywallTutorialBinder

/** Binding of fragment_paywall_tutorial: next and back, the background, the preview and the texts. */
class FragmentPaywallTutorialBinding(
    private val rootView: ConstraintLayout,
    val nextButton: Button,
    val backButton: ImageView,
    val backgroundImage: ImageView,
    val content: ImageView,
    val price: TextView,
    val privacyLinkText: TextView
) : ViewBinding {
    /**
     * Typed as View, so callers wanting the ConstraintLayout must cast.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentPaywallTutorialBinding = PaywallTutorialBinder(view)
    }
}
