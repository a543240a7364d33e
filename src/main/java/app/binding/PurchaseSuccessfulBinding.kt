/*
 * Holds the purchase-success dialog's Lottie animation, button and two images as typed properties.
 * bind leaves lookup and construction to PurchaseSuccessfulBinder.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.dialogs.PurchaseSuccessfulBinder
import com.airbnb.lottie.LottieAnimationView

/** Binding of dialog_purchase_successful: the animation, the button and the two images. */
class PurchaseSuccessfulBinding(
    private val rootView: ConstraintLayout,
    val animation: LottieAnimationView,
    val btnSeeStickers: CardView,
    val imgPurchaseCompleted: AppCompatImageView,
    val imgStickerEffect: AppCompatImageView
) : ViewBinding {
    /**
     * Returns the constructor's root layout as a View, as ViewBinding requires.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): PurchaseSuccessfulBinding = PurchaseSuccessfulBinder(view)
    }
}
