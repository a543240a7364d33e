package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callbacks.LayoutBinder

/**
 * Binding of fragment_paywall_multiple_offers: close and continue, the weekly (first) and annual
 * (second) offer cards, the artwork, the pack strip, the purchase and price texts, and the privacy
 * (first action) and terms (second action) links.
 */
class FragmentPaywallMultipleOffersBinding(
    private val rootView: ConstraintLayout,
    val closeButton: AppCompatImageButton,
    val continueButton: AppCompatTextView,
    val firstOffer: CardView,
    val secondOffer: CardView,
    val backgroundImage: AppCompatImageView,
    val coverImage: AppCompatImageView,
    val discountImage: AppCompatImageView,
    val packsRecyclerView: RecyclerView,
    val purchaseText: AppCompatTextView,
    val firstActionButton: AppCompatTextView,
    val priceText: AppCompatTextView,
    val secondActionButton: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentPaywallMultipleOffersBinding = LayoutBinder.instance.invoke(view)
    }
}
