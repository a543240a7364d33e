/*
 * Keeps a collection card's binding, the billing and activity view models, and a fixed list of
 * gradient backgrounds that the binding code picks from by position.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding
import app.paywall.ActivityViewModel

class BillingCardViewHolder(
    val binding: CardVariantBinding,
    val billingStore: PaywallViewModel,
    val activityViewModel: ActivityViewModel
) :
    RecyclerView.ViewHolder(binding.cardView) {
    /**
     * Seven entries; the binder takes position modulo this size, so the order here sets the
     * repeating colour cycle.
     */
    val backgroundResIds = arrayOf(
        R.drawable.gradient_drawable1,
        R.drawable.gradient_drawable2,
        R.drawable.gradient_drawable3,
        R.drawable.gradient_drawable4,
        R.drawable.gradient_drawable5,
        R.drawable.gradient_drawable6,
        R.drawable.gradient_drawable7
    )
}
