/*
 * Turns one sticker collection into a list card. The delegate builds a CollectionViewHolder from
 * an inflated card binding and the activity-scoped PaywallViewModel. Each bind loads the tray
 * image, picks a random background, writes the name and sticker count, applies the size limit and
 * the premium badge, and installs a click dispatcher that carries the collection. Two delegates
 * count as the same item when their collections share an identifier.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding
import app.editor.cells.DispatchClickListener
import app.sticker.StickerCollection
import app.ui.DispatchCallback
import app.ui.ImageLoadCallback
import kotlin.random.Random

class CollectionDelegate(
    val collection: StickerCollection,
    val clickListener: DispatchCallback,
    val imageLoader: ImageLoadCallback
) : AdapterItem {

    /**
     * Content is reported unchanged for every other item, so any comparison rests on isItemSame
     * alone.
     */
    override fun isContentSame(item: AdapterItem): Boolean {
        return true
    }

    override fun isItemSame(item: AdapterItem): Boolean {
        return item is CollectionDelegate && collection.identifier == item.collection.identifier
    }

    /**
     * findFragment throws unless parent sits inside a fragment's view. The view model is scoped to
     * that fragment's activity, so every card in the activity shares one PaywallViewModel.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CollectionViewHolder(
            CardVariantBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ),
            ViewModelProvider(parent.findFragment<Fragment>().requireActivity())[PaywallViewModel::class.java]
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCollectionCard(holder as CollectionViewHolder,  collection, clickListener, imageLoader)
    }

    private fun bindCollectionCard(holder: CollectionViewHolder, collection: StickerCollection,
                                   clickListener: DispatchCallback, imageLoader: ImageLoadCallback) {

        val binding = holder.binding

        imageLoader.invoke(collection.trayPack, binding.imageView as ImageView)

        // Pick a random background for the card
        (binding.cardBackground as CardView).setBackgroundResource(
            holder.backgroundResIds[Random.nextInt(0, holder.backgroundResIds.size)]
        )

        (binding.titleText as TextView).text =
            holder.itemView.context.getString(R.string.collection_name_count, collection.name, collection.stickers.size.toString())

        // A collection with 30 or more stickers is disabled and drawn at half opacity; any other
        // is enabled and opaque again, whatever the holder showed before.
        if (collection.stickers.size >= 30) {
            holder.itemView.isEnabled = false
            holder.itemView.alpha = 0.5f
        } else {
            holder.itemView.isEnabled = true
            holder.itemView.alpha = 1f
        }

        // While proStatus holds no value yet, the badge keeps the visibility an earlier bind gave
        // it. Otherwise it shows only for a premium collection seen by a user without pro.
        holder.billingStore.proStatus.value?.let { pro ->
            (binding.iconView as TextView).isVisible = collection.premium && !pro
        }

        // The listener is replaced on every bind, so a recycled holder dispatches its current
        // collection rather than an earlier one.
        holder.itemView.setOnClickListener(
            DispatchClickListener(
                6,
                clickListener, collection
            )
        )
    }

}
