package app.binding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * Binding of card_variant_pack, the pack ad screen: the pack card with its tray image and name,
 * the watch-ad button, the background and the skip image.
 */
class RewardedPackAdBinding(
    private val rootView: ConstraintLayout,
    val cardView: CardView,
    val secondaryImage: AppCompatImageView,
    val title: TextView,
    val watchButton: AppCompatButton,
    val backgroundImage: AppCompatImageView,
    val skipImage: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Every child is required; the first one missing throws with its resource name. */
        @JvmStatic
        fun bind(view: View): RewardedPackAdBinding {
            val ids = intArrayOf(
                R.id.pack_ad_card, R.id.pack_ad_tray, R.id.pack_ad_name,
                R.id.pack_ad_watch, R.id.pack_ad_background, R.id.pack_ad_skip
            )
            val views = ids.map {
                ViewBindings.findChildViewById<View>(view, it)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(it))
            }
            return RewardedPackAdBinding(
                view as ConstraintLayout,
                views[0] as CardView, views[1] as AppCompatImageView, views[2] as TextView,
                views[3] as AppCompatButton, views[4] as AppCompatImageView, views[5] as AppCompatImageView
            )
        }
    }
}
