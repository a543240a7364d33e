package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callbacks.SubscriptionBinder
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Binding of subscription_fragment_new: buy (primary), settings (secondary), privacy (tertiary)
 * and terms (quaternary), the video, the auto-scrolling list and the price.
 */
class SubscriptionFragmentNewBinding(
    private val rootView: ConstraintLayout,
    val primaryButton: Button,
    val secondaryButton: ImageView,
    val videoView: PlayerView,
    val recyclerView: RecyclerView,
    val price: TextView,
    val tertiaryButton: TextView,
    val quaternaryButton: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): SubscriptionFragmentNewBinding = SubscriptionBinder(view)
    }
}
