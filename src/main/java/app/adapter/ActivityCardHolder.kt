/*
 * Holds a card binding with the paywall and activity view models for bind code to read.
 * Construction casts the binding root to CardView.
 */
package app.adapter

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding
import app.paywall.ActivityViewModel

class ActivityCardHolder(
    val binding: CardVariantBinding,
    val billingStore: PaywallViewModel,
    val activityViewModel: ActivityViewModel
) : RecyclerView.ViewHolder(binding.root as CardView)
