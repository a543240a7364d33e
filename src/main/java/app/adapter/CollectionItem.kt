/*
 * Builds and binds a sticker collection card: createViewHolder inflates the gradient card into a
 * BillingCardViewHolder, and bindViewHolder fills it from the StickerCollection. Each bind sets
 * the image, title and background, then shows or hides the premium icon and social content area by
 * collection type, reading the paywall's pro status and a saved preference. A click listener for
 * the whole card is set on every bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding
import app.editor.cells.DispatchClickListener
import app.paywall.ActivityViewModel
import prefs.AppPrefs
import app.sticker.CollectionType
import app.sticker.StickerCollection
import coil.load

class CollectionItem(
    private val collection: StickerCollection,
    private val billingStore: PaywallViewModel,
    private val activityViewModel: ActivityViewModel
) : AdapterItem {
    override fun createViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BillingCardViewHolder(
            CardVariantBinding.inflateGradient(LayoutInflater.from(container.context), container),
            billingStore,
            activityViewModel
        )
    }

    /**
     * Never reports the same item, whatever newItem is.
     */
    override fun isItemSame(newItem: AdapterItem): Boolean {
        return false
    }

    override fun isContentSame(newItem: AdapterItem): Boolean {
        // Content matches only when both are collection items with the same identifier; any other
        // item type gives false.
        return if (newItem is CollectionItem) collection.identifier == newItem.collection.identifier
        else false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val billingCardViewHolder = holder as BillingCardViewHolder
        val collection = this.collection
        val backgroundResIds = billingCardViewHolder.backgroundResIds
        val binding = billingCardViewHolder.binding
        val billingStore = billingCardViewHolder.billingStore
        (binding.imageView as ImageView).load(collection.trayPack) {
            // Hardware bitmaps are turned off for this load.
            allowHardware(false)
        }
        binding.titleText.text = collection.name
        // Cycles backgrounds by position: position 9 with seven drawables gives index 2, the third
        // gradient.
        binding.secondaryCard.setBackgroundResource(backgroundResIds[position % backgroundResIds.size])
        // A recycled holder may still show the icon or content of the collection it showed before.
        if (collection.type != CollectionType.PREMIUM) binding.iconView.visibility = View.GONE
        if (collection.type != CollectionType.SOCIAL) binding.contentLayout.visibility = View.GONE
        when (collection.type) {
            CollectionType.PREMIUM -> {
                // True hides the icon and false shows it; a null value leaves the icon as it was.
                val status = billingStore.proStatus.value
                if (status != null) {
                    billingCardViewHolder.binding.iconView.isGone = status
                }
            }

            CollectionType.SOCIAL -> {
                // The flag defaults to false, so the content area stays visible until the
                // preference is set to true.
                val visitedSocialPage = AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)

                if (visitedSocialPage) {
                    binding.contentLayout.visibility = View.GONE
                } else {
                    binding.contentLayout.visibility = View.VISIBLE
                }
            }

            else -> Unit
        }
        billingCardViewHolder.itemView.setOnClickListener(
            DispatchClickListener(
                7,
                billingCardViewHolder,
                collection
            )
        )
    }
}
