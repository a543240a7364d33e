/*
 * Builds a PurchaseSuccessfulBinding by checking ten child view IDs under the root in a fixed
 * order and throwing a NullPointerException that names the first missing one. Four of them go into
 * the binding beside the root cast to ConstraintLayout: image_purchase_successful,
 * close_anim_paywall, img_success and img_sexy_icon. The rest only have to exist. Several IDs,
 * such as close_anim_paywall and txt_trial_5, also appear in the golden ticket paywall lookups.
 * Android resource IDs are shared app-wide, but each lookup stays confined to the view passed in.
 */
package app.dialogs

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.binding.PurchaseSuccessfulBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * Stateless; each call repeats all ten lookups on the view it is given.
 */
internal object PurchaseSuccessfulBinder : (View) -> PurchaseSuccessfulBinding {
    override fun invoke(view: View): PurchaseSuccessfulBinding {
        val id: Int
        val imageGoldenTicketPaywallBinder = ViewBindings.findChildViewById<View>(view, R.id.image_purchase_successful) as LottieAnimationView?
        if (imageGoldenTicketPaywallBinder != null) {
            val closeAnimPaywall = ViewBindings.findChildViewById<View>(view, R.id.close_anim_paywall) as CardView?
            if (closeAnimPaywall != null) {
                val flGoldenHighlightImage = ViewBindings.findChildViewById<View>(view, R.id.fl_golden_highlight_image) as CardView?
                if (flGoldenHighlightImage != null) {
                    // The three ConstraintLayout lookups, starting with id_pro_pack_bar_success,
                    // are required, but none is passed to the binding.
                    val idProPackBar = ViewBindings.findChildViewById<View>(view, R.id.id_pro_pack_bar_success) as ConstraintLayout?
                    if (idProPackBar != null) {
                        val idProPackBarGolden = ViewBindings.findChildViewById<View>(view, R.id.id_pro_pack_bar_golden) as ConstraintLayout?
                        if (idProPackBarGolden != null) {
                            val idProPackBarPost = ViewBindings.findChildViewById<View>(view, R.id.id_pro_pack_bar_post) as ConstraintLayout?
                            if (idProPackBarPost != null) {
                                // The view under img_success must be an AppCompatImageView and
                                // becomes the binding's fourth argument.
                                val idProPackImage = ViewBindings.findChildViewById<View>(view, R.id.img_success) as AppCompatImageView?
                                if (idProPackImage != null) {
                                    val imgCheck = ViewBindings.findChildViewById<View>(view, R.id.img_sexy_icon) as AppCompatImageView?
                                    if (imgCheck != null) {
                                        // txt_purchase_successful and the txt_trial_5 check that
                                        // follows only gate success; neither text view is kept.
                                        val txtTrial = ViewBindings.findChildViewById<View>(view, R.id.txt_purchase_successful) as AppCompatTextView?
                                        if (txtTrial != null) {
                                            return if ((ViewBindings.findChildViewById<View>(view, R.id.txt_trial_5) as AppCompatTextView?) != null) {
                                                PurchaseSuccessfulBinding(view as ConstraintLayout, imageGoldenTicketPaywallBinder, closeAnimPaywall, idProPackImage, imgCheck)
                                            } else {
                                                // Only a missing txt_trial_5 throws here directly;
                                                // every earlier miss sets id and reaches the shared
                                                // throw at the end.
                                                id = R.id.txt_trial_5
                                                throw NullPointerException("Missing required view with ID: " +
                                                    view.resources.getResourceName(id)
                                                )
                                            }
                                        } else {
                                            id = R.id.txt_purchase_successful
                                        }
                                    } else {
                                        id = R.id.img_sexy_icon
                                    }
                                } else {
                                    id = R.id.img_success
                                }
                            } else {
                                id = R.id.id_pro_pack_bar_post
                            }
                        } else {
                            id = R.id.id_pro_pack_bar_golden
                        }
                    } else {
                        id = R.id.id_pro_pack_bar_success
                    }
                } else {
                    id = R.id.fl_golden_highlight_image
                }
            } else {
                id = R.id.close_anim_paywall
            }
        } else {
            id = R.id.image_purchase_successful
        }
        // Example: a root lacking both img_success and txt_purchase_successful reports
        // img_success, the earlier of the two checks.
        throw NullPointerException("Missing required view with ID: " +
            view.resources.getResourceName(id)
        )
    }
}
