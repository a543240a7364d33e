/*
 * Holds an ItemBinding with the paywall and activity view models for CardItem to bind.
 * Construction casts the binding root to CardView.
 */
package app.adapter

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.binding.ItemBinding
import app.paywall.ActivityViewModel

class GradientCardHolder(
    val binding: ItemBinding,
    val billingStore: PaywallViewModel,
    val activityViewModel: ActivityViewModel
) : RecyclerView.ViewHolder(binding.root as CardView)
