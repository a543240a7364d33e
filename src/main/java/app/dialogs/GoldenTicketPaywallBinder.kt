/*
 * Builds a GoldenTicketPaywallBinding by checking nineteen child view IDs under the given root in
 * a fixed order and failing on the first one that is absent. Eleven of the found views, plus the
 * root cast to ConstraintLayout, go into the binding; the other eight only have to exist. A miss
 * among the first thirteen lookups sets id and drops through to the shared throw at the end.
 * Misses from txt_trial onward throw where they are found. Both paths give the same "Missing
 * required view with ID" message with the resource name.
 */
package app.dialogs

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.binding.GoldenTicketPaywallBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * A stateless function object from root view to binding; calling it twice on the same view repeats
 * every lookup and returns a new binding.
 */
internal object GoldenTicketPaywallBinder : (View) -> GoldenTicketPaywallBinding {
    override fun invoke(view: View): GoldenTicketPaywallBinding {
        // Written once, on whichever branch first finds a missing view, and read by the throw at
        // the end; the branches that throw in place set it too before building their message.
        val id: Int
        // Must be a LottieAnimationView; a view of another type under this ID throws
        // ClassCastException rather than the missing-view error.
        val imageGoldenTicketPaywallBinder =
            ViewBindings.findChildViewById<View>(view, R.id.image_golden_ticket_paywall) as LottieAnimationView?
        if (imageGoldenTicketPaywallBinder != null) {
            // close_anim_paywall must be a CardView; it becomes the third binding argument, after
            // the root and the animation.
            val closeAnimPaywall =
                ViewBindings.findChildViewById<View>(view, R.id.close_anim_paywall) as CardView?
            if (closeAnimPaywall != null) {
                // fl_golden_highlight_image is required but not passed into the binding; its only
                // effect is to make the lookup fail early when the layout lacks it.
                val flGoldenHighlightImage =
                    ViewBindings.findChildViewById<View>(view, R.id.fl_golden_highlight_image) as CardView?
                if (flGoldenHighlightImage != null) {
                    // The three id_pro_pack_bar lookups must all be ConstraintLayouts, and none of
                    // them is kept in the binding.
                    val idProPackBar =
                        ViewBindings.findChildViewById<View>(view, R.id.id_pro_pack_bar) as ConstraintLayout?
                    if (idProPackBar != null) {
                        val idProPackBarGolden =
                            ViewBindings.findChildViewById<View>(view, R.id.id_pro_pack_bar_golden) as ConstraintLayout?
                        if (idProPackBarGolden != null) {
                            val idProPackBarPost =
                                ViewBindings.findChildViewById<View>(view, R.id.id_pro_pack_bar_post) as ConstraintLayout?
                            if (idProPackBarPost != null) {
                                // id_pro_pack_image is kept, and in the constructor it comes right
                                // after close_anim_paywall.
                                val idProPackImage =
                                    ViewBindings.findChildViewById<View>(view, R.id.id_pro_pack_image) as ConstraintLayout?
                                if (idProPackImage != null) {
                                    // The five image lookups from img_arrow to img_sexy_icon are
                                    // all kept and passed to the binding in this same order.
                                    val imgArrow =
                                        ViewBindings.findChildViewById<View>(view, R.id.img_arrow) as AppCompatImageView?
                                    if (imgArrow != null) {
                                        val imgCheck =
                                            ViewBindings.findChildViewById<View>(view, R.id.img_check) as AppCompatImageView?
                                        if (imgCheck != null) {
                                            val imgPin =
                                                ViewBindings.findChildViewById<View>(view, R.id.img_pin) as AppCompatImageView?
                                            if (imgPin != null) {
                                                val imgPostDownload =
                                                    ViewBindings.findChildViewById<View>(view, R.id.img_post_download) as AppCompatImageView?
                                                if (imgPostDownload != null) {
                                                    val imgSexyIcon =
                                                        ViewBindings.findChildViewById<View>(view, R.id.img_sexy_icon) as AppCompatImageView?
                                                    if (imgSexyIcon != null) {
                                                        // progress must be a ProgressBar; it is the tenth
                                                        // constructor argument.
                                                        val progress =
                                                            ViewBindings.findChildViewById<View>(view, R.id.progress) as ProgressBar?
                                                        if (progress != null) {
                                                            // txt_trial is kept. From here inward, a failing
                                                            // branch throws at once instead of falling through
                                                            // to the shared throw, so each builds its message
                                                            // locally.
                                                            val txtTrial =
                                                                ViewBindings.findChildViewById<View>(view, R.id.txt_trial) as AppCompatTextView?
                                                            if (txtTrial != null) {
                                                                // txt_trial_2 through txt_trial_5 must each be an
                                                                // AppCompatTextView under the root; each result is
                                                                // tested and then dropped, not kept.
                                                                if ((ViewBindings.findChildViewById<View>(
                                                                        view,
                                                                        R.id.txt_trial_2
                                                                    ) as AppCompatTextView?) != null
                                                                ) {
                                                                    if ((ViewBindings.findChildViewById<View>(
                                                                            view,
                                                                            R.id.txt_trial_3
                                                                        ) as AppCompatTextView?) != null
                                                                    ) {
                                                                        if ((ViewBindings.findChildViewById<View>(
                                                                                view,
                                                                                R.id.txt_trial_4
                                                                            ) as AppCompatTextView?) != null
                                                                        ) {
                                                                            if ((ViewBindings.findChildViewById<View>(
                                                                                    view,
                                                                                    R.id.txt_trial_5
                                                                                ) as AppCompatTextView?) != null
                                                                            ) {
                                                                                // txt_price is the last required view, and only its
                                                                                // presence turns the whole chain into a returned
                                                                                // binding.
                                                                                val txtPrice =
                                                                                    ViewBindings.findChildViewById<View>(view, R.id.txt_price) as AppCompatTextView?
                                                                                return if (txtPrice != null) {
                                                                                    // Argument order is root, animation, close card,
                                                                                    // then id_pro_pack_image, the five images, progress,
                                                                                    // txt_trial and txt_price. The root cast throws
                                                                                    // ClassCastException if the root is not a
                                                                                    // ConstraintLayout, even when every child was found.
                                                                                    GoldenTicketPaywallBinding(
                                                                                        view as ConstraintLayout,
                                                                                        imageGoldenTicketPaywallBinder,
                                                                                        closeAnimPaywall,
                                                                                        idProPackImage,
                                                                                        imgArrow,
                                                                                        imgCheck,
                                                                                        imgPin,
                                                                                        imgPostDownload,
                                                                                        imgSexyIcon,
                                                                                        progress,
                                                                                        txtTrial,
                                                                                        txtPrice
                                                                                    )
                                                                                } else {
                                                                                    // Example: a layout with every view except txt_price
                                                                                    // reaches this branch and throws with the name of
                                                                                    // txt_price, which getResourceName formats as
                                                                                    // package:type/entry.
                                                                                    id = R.id.txt_price
                                                                                    throw NullPointerException("Missing required view with ID: " +
                                                                                        view.resources.getResourceName(id)
                                                                                    )
                                                                                }
                                                                            } else {
                                                                                // If txt_trial_5 and txt_price are both missing,
                                                                                // this branch wins, because txt_trial_5 is tested
                                                                                // first.
                                                                                id = R.id.txt_trial_5
                                                                                throw NullPointerException("Missing required view with ID: " +
                                                                                    view.resources.getResourceName(id)
                                                                                )
                                                                            }
                                                                        } else {
                                                                            // Each inner throw repeats the message format of the
                                                                            // shared throw, so callers see one kind of error
                                                                            // whichever path fails.
                                                                            id = R.id.txt_trial_4
                                                                            throw NullPointerException("Missing required view with ID: " +
                                                                                view.resources.getResourceName(id)
                                                                            )
                                                                        }
                                                                    } else {
                                                                        id = R.id.txt_trial_3
                                                                        throw NullPointerException("Missing required view with ID: " +
                                                                            view.resources.getResourceName(id)
                                                                        )
                                                                    }
                                                                } else {
                                                                    // A missing txt_trial_2 reports that ID even when
                                                                    // txt_trial_3 through txt_trial_5 are missing as
                                                                    // well.
                                                                    id = R.id.txt_trial_2
                                                                    throw NullPointerException("Missing required view with ID: " +
                                                                        view.resources.getResourceName(id)
                                                                    )
                                                                }
                                                            } else {
                                                                // A missing txt_trial throws here directly; it is
                                                                // the first lookup whose failure does not reach the
                                                                // shared throw.
                                                                id = R.id.txt_trial
                                                                throw NullPointerException("Missing required view with ID: " +
                                                                    view.resources.getResourceName(id)
                                                                )
                                                            }
                                                        } else {
                                                            // A missing progress lands here and leaves the
                                                            // nested checks, so execution continues to the
                                                            // single throw at the end.
                                                            id = R.id.progress
                                                        }
                                                    } else {
                                                        id = R.id.img_sexy_icon
                                                    }
                                                } else {
                                                    id = R.id.img_post_download
                                                }
                                            } else {
                                                id = R.id.img_pin
                                            }
                                        } else {
                                            id = R.id.img_check
                                        }
                                    } else {
                                        id = R.id.img_arrow
                                    }
                                } else {
                                    // Example: if id_pro_pack_image and img_arrow are both absent,
                                    // only id_pro_pack_image is reported, since the check for
                                    // img_arrow is never reached.
                                    id = R.id.id_pro_pack_image
                                }
                            } else {
                                id = R.id.id_pro_pack_bar_post
                            }
                        } else {
                            id = R.id.id_pro_pack_bar_golden
                        }
                    } else {
                        id = R.id.id_pro_pack_bar
                    }
                } else {
                    id = R.id.fl_golden_highlight_image
                }
            } else {
                id = R.id.close_anim_paywall
            }
        } else {
            // Reached when the very first lookup fails, before any other view has been checked.
            id = R.id.image_golden_ticket_paywall
        }
        // Shared exit for the thirteen earliest lookups; getResourceName throws
        // Resources.NotFoundException if the stored ID is unknown to the view's resources.
        throw NullPointerException("Missing required view with ID: " +
            view.resources.getResourceName(id)
        )
    }
}
