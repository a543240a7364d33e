/*
 * Holds the views of the golden-ticket paywall as typed properties, so screens reach each view
 * directly instead of searching for it. bind hands the lookup and construction to
 * GoldenTicketPaywallBinder, so any checks for missing children happen in that call.
 */
package app.binding

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.dialogs.GoldenTicketPaywallBinder
import com.airbnb.lottie.LottieAnimationView

/**
 * Binding of golden_ticket_paywall: the animation, close, buy and restore, the five ticket images,
 * the progress bar and the price.
 */
class GoldenTicketPaywallBinding(
    private val rootView: ConstraintLayout,
    val animationView: LottieAnimationView,
    val closeButton: CardView,
    val purchaseButton: ConstraintLayout,
    val gradientView: AppCompatImageView,
    val ticketImage: AppCompatImageView,
    val coverImage: AppCompatImageView,
    val diamondImage: AppCompatImageView,
    val diamondDxImage: AppCompatImageView,
    val bar: ProgressBar,
    val restoreButton: AppCompatTextView,
    val priceText: AppCompatTextView
) : ViewBinding {
    /**
     * Returns the constraint layout given to the constructor, widened to View as ViewBinding
     * requires.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): GoldenTicketPaywallBinding = GoldenTicketPaywallBinder(view)
    }
}
