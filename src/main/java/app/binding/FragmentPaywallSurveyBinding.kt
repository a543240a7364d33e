/*
 * Holds the root and seven child views of a survey-style paywall screen. bind passes the inflated
 * view to PaywallSurveyBinder and returns its result, so how views are found, and what happens
 * when one is missing, is decided there.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.callbacks.PaywallSurveyBinder

/** Binding of fragment_paywall_survey: next and skip, the mood preview and the price texts. */
class FragmentPaywallSurveyBinding(
    private val rootView: ConstraintLayout,
    val nextButton: Button,
    val skipButton: ImageView,
    val previewImage: ImageView,
    val previewTitle: TextView,
    val previewSubtitle: TextView,
    val descriptionText: TextView,
    val privacyLinkText: TextView
) : ViewBinding {
    /**
     * Exposes the root only as View, although it is stored as a ConstraintLayout.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentPaywallSurveyBinding = PaywallSurveyBinder(view)
    }
}
