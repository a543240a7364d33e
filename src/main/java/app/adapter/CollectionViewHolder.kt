/*
 * Holds a collection card's binding, rooted at its CardView, with the shared PaywallViewModel and
 * seven background drawables, one of which CollectionDelegate picks at random on each bind.
 */
package app.adapter

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding

class CollectionViewHolder(val binding: CardVariantBinding, val billingStore: PaywallViewModel) :
            RecyclerView.ViewHolder((binding.cardView as CardView)) {

        val backgroundResIds =
            arrayOf(R.drawable.tu_bg_magenta_altgrad, R.drawable.tu_bg_striped, R.drawable.tu_bg_purple,
                R.drawable.tu_bg_green_altgrad,  R.drawable.tu_bg_green, R.drawable.tu_blue_altgrad, R.drawable.tu_bg_powder)

    }
