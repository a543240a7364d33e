/*
 * Gives the emoji-editor paywall typed access to its root and twelve children. inflate builds the
 * layout and hands the root to bind. bind looks up every child by id in one fixed order, then
 * casts each list entry to the type of the matching constructor parameter. The id array and the
 * constructor's argument order must therefore stay aligned.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * Binding of fragment_paywall_emoji_editor: buy (primary), manage (secondary) and back (tertiary),
 * the price, the artwork and the user's emoji, the texts and the loading view.
 */
class PaywallEmojiEditorBinding(
    private val rootView: ConstraintLayout,
    val primaryButton: AppCompatButton,
    val secondaryButton: AppCompatTextView,
    val tertiaryButton: AppCompatImageView,
    val priceText: AppCompatTextView,
    val packImage: AppCompatImageView,
    val backgroundImage: AppCompatImageView,
    val maskImage: AppCompatImageView,
    val emojiImage: AppCompatImageView,
    val secondaryImage: AppCompatImageView,
    val titleText: AppCompatTextView,
    val subtitleText: AppCompatTextView,
    val loadingView: ProgressBar
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaywallEmojiEditorBinding {
            val root = inflater.inflate(R.layout.fragment_paywall_emoji_editor, parent, false)
            // With a null parent and attachToParent true, the safe call skips addView and the root
            // stays unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Every child is required; the first one missing throws with its resource name. */
        @JvmStatic
        fun bind(view: View): PaywallEmojiEditorBinding {
            // Position matters: index 0 is the buy button and index 11 the progress bar. Inserting
            // an id shifts every later index used in the constructor call below.
            val ids = intArrayOf(
                R.id.editor_paywall_buy, R.id.editor_paywall_manage, R.id.editor_paywall_back,
                R.id.editor_paywall_price, R.id.editor_paywall_pack, R.id.editor_paywall_background,
                R.id.editor_paywall_mask, R.id.editor_paywall_emoji, R.id.editor_paywall_user_emoji,
                R.id.editor_paywall_title, R.id.editor_paywall_subtitle, R.id.editor_paywall_loading
            )
            // map is eager, so the first id without a view throws before any later id is looked
            // up, and the message carries that id's resource name.
            val views = ids.map {
                ViewBindings.findChildViewById<View>(view, it)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(it))
            }
            // The root must be a ConstraintLayout and each child the listed type; a mismatch
            // throws ClassCastException rather than the missing-view error.
            return PaywallEmojiEditorBinding(
                view as ConstraintLayout,
                views[0] as AppCompatButton, views[1] as AppCompatTextView,
                views[2] as AppCompatImageView, views[3] as AppCompatTextView,
                views[4] as AppCompatImageView, views[5] as AppCompatImageView,
                views[6] as AppCompatImageView, views[7] as AppCompatImageView,
                views[8] as AppCompatImageView, views[9] as AppCompatTextView,
                views[10] as AppCompatTextView, views[11] as ProgressBar
            )
        }
    }
}
