/*
 * Holds the card binding and paywall view model used to bind a user's collection card.
 * Construction casts the root to CardView, and the seven drawable ids are the backgrounds
 * MyPackItem chooses from.
 */
package app.adapter

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding
import com.braritor.emojiup.emoji.avatar.R

class CollectionHolder(val binding: CardVariantBinding, val billingStore: PaywallViewModel) :
    RecyclerView.ViewHolder(binding.root as CardView) {
    // card backgrounds, one is picked at random on each bind
    val icons: Array<Int> = arrayOf(
        R.drawable.collection_1,
        R.drawable.collection_2,
        R.drawable.collection_3,
        R.drawable.collection_4,
        R.drawable.collection_5,
        R.drawable.collection_6,
        R.drawable.collection_7,
    )
}
