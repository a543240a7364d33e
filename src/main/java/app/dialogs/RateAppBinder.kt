/*
 * Builds a RateAppBinding by looking up nine child views under the root, giving each expected type
 * as the type argument of findChildViewById rather than as a cast. The two FrameLayouts, face,
 * rate1_ and rate4_ go into the binding beside the root cast to ConstraintLayout. rate2_, rate3_,
 * rate5_ and rate_description only have to exist.
 */
package app.dialogs

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.RateAppBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

internal object RateAppBinder : (View) -> RateAppBinding {
    override fun invoke(view: View): RateAppBinding {
        // rate1 holds the ID of the first missing view for the shared throw at the end; id serves
        // only the rate_description branch, which throws in place.
        val rate1: Int
        val id: Int
        val fiveStars1 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.five_stars1)
        if (fiveStars1 != null) {
            val fiveStars2 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.five_stars2)
            if (fiveStars2 != null) {
                val face = ViewBindings.findChildViewById<ImageView>(view, R.id.face)
                if (face != null) {
                    val rate1_ = ViewBindings.findChildViewById<TextView>(view, R.id.rate1_)
                    if (rate1_ != null) {
                        val rate2_ = ViewBindings.findChildViewById<TextView>(view, R.id.rate2_)
                        if (rate2_ != null) {
                            val rate3_ = ViewBindings.findChildViewById<TextView>(view, R.id.rate3_)
                            if (rate3_ != null) {
                                val rate4_ = ViewBindings.findChildViewById<TextView>(view, R.id.rate4_)
                                if (rate4_ != null) {
                                    val rate5_ = ViewBindings.findChildViewById<TextView>(view, R.id.rate5_)
                                    if (rate5_ != null) {
                                        return if ((ViewBindings.findChildViewById<TextView>(view, R.id.rate_description)) != null
                                        ) {
                                            // Argument order is root, five_stars1, five_stars2,
                                            // face, rate1_, rate4_; the root must be a
                                            // ConstraintLayout or the cast throws
                                            // ClassCastException.
                                            RateAppBinding(view as ConstraintLayout, fiveStars1, fiveStars2, face, rate1_, rate4_)
                                        } else {
                                            id = R.id.rate_description
                                            throw NullPointerException("Missing required view with ID: " +
                                                view.resources.getResourceName(id)
                                            )
                                        }
                                    } else {
                                        rate1 = R.id.rate5_
                                    }
                                } else {
                                    rate1 = R.id.rate4_
                                }
                            } else {
                                // Example: if rate3_ and rate5_ are both missing, rate3_ is
                                // checked first, so rate1 takes R.id.rate3_ and the message names
                                // it.
                                rate1 = R.id.rate3_
                            }
                        } else {
                            rate1 = R.id.rate2_
                        }
                    } else {
                        rate1 = R.id.rate1_
                    }
                } else {
                    rate1 = R.id.face
                }
            } else {
                rate1 = R.id.five_stars2
            }
        } else {
            rate1 = R.id.five_stars1
        }
        // getResourceName makes the message show the resource name rather than the numeric ID.
        throw NullPointerException("Missing required view with ID: " +
            view.resources.getResourceName(rate1)
        )
    }
}
