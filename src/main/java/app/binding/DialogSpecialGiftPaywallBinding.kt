/*
 * Collects the twelve required children of the special-gift paywall dialog into typed fields. bind
 * looks them all up by ID, stops at the first one missing, and casts each found view to the type
 * its field declares.
 */
package app.binding

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.braritor.emojiup.R

/**
 * Binding of dialog_special_gift_paywall: the gift images, the confetti animation, the offer
 * texts and price, buy, close and restore, and the progress bar.
 */
class DialogSpecialGiftPaywallBinding(
    private val rootView: ConstraintLayout,
    val imgGiftItem: AppCompatImageView,
    val imgGiftCover: AppCompatImageView,
    val imgDiamond: AppCompatImageView,
    val imgGift: AppCompatImageView,
    val animation: LottieAnimationView,
    val txtSaveOff: AppCompatTextView,
    val txtPurchaseDetails: AppCompatTextView,
    val giftPriceText: AppCompatTextView,
    val btnPurchase: CardView,
    val btnClose: AppCompatImageView,
    val txtRestorePurchases: AppCompatTextView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /** Every child is required; the first one missing throws with its resource name. */
        @JvmStatic
        fun bind(view: View): DialogSpecialGiftPaywallBinding {
            // The order of this array is the contract for the casts below: views[i] is the view
            // for ids[i]. Inserting or moving an ID means moving its cast too, or a
            // ClassCastException or a mismatched field follows.
            val ids = intArrayOf(
                R.id.img_gift_item, R.id.img_gift_cover, R.id.img_diamond, R.id.img_gift,
                R.id.special_gift_animation, R.id.txt_save_off, R.id.txt_purchase_details,
                R.id.gift_price_text, R.id.btn_purchase, R.id.btn_close,
                R.id.txt_restore_purchases, R.id.special_gift_progress
            )
            // map runs eagerly in array order. For example, with btn_purchase absent, the first
            // eight IDs are found, the ninth throws naming btn_purchase, and the later IDs are
            // never looked up.
            val views = ids.map {
                ViewBindings.findChildViewById<View>(view, it)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(it))
            }
            // The root itself must be a ConstraintLayout; any other root type throws
            // ClassCastException here, after all the children were found.
            return DialogSpecialGiftPaywallBinding(
                view as ConstraintLayout,
                views[0] as AppCompatImageView, views[1] as AppCompatImageView,
                views[2] as AppCompatImageView, views[3] as AppCompatImageView,
                views[4] as LottieAnimationView, views[5] as AppCompatTextView,
                views[6] as AppCompatTextView, views[7] as AppCompatTextView,
                views[8] as CardView, views[9] as AppCompatImageView,
                views[10] as AppCompatTextView, views[11] as ProgressBar
            )
        }
    }
}
