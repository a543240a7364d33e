package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.dialogs.RateAppBinder

/**
 * Binding of dialog_rate_app: the emoji face, the rate button (the five stars), the skip button and
 * the labels of the first and fourth star.
 */
class RateAppBinding(
    private val rootView: ConstraintLayout,
    val fiveStars1: FrameLayout,
    val fiveStars2: FrameLayout,
    val face: ImageView,
    val rate1: TextView,
    val rate4: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The emoji face. */
    val ivRate: ImageView get() = face

    /** The rate button (the five stars). */
    val btRate: FrameLayout get() = fiveStars1

    /** The skip button. */
    val btSkip: FrameLayout get() = fiveStars2

    companion object {
        @JvmStatic
        fun bind(view: View): RateAppBinding = RateAppBinder(view)
    }
}
