/*
 * Binds a user's own sticker collection to a card showing its tray image, a title with the sticker
 * count, a random background, and premium or social badges. createViewHolder gets the paywall view
 * model from the hosting fragment's activity and keeps it in a CollectionHolder. bindViewHolder
 * reads that store for the premium badge and the VISIT_SOCIAL preference for the social badge.
 * Clicks go through a DispatchClickListener with code 3 and the supplied callback.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding
import app.editor.cells.DispatchClickListener
import app.sticker.StickerCollection
import app.sticker.CollectionType
import app.ui.DispatchCallback
import app.ui.ImageLoadCallback
import prefs.AppPrefs
import kotlin.random.Random
import com.braritor.emojiup.emoji.avatar.R

/**
 * The card of one of the user's own packs on the My packs screen (PersonalFragment); image loading
 * and clicks are delegated to the supplied callbacks.
 */
class MyPackItem(
    val collection: StickerCollection,
    val click: DispatchCallback,
    val loadImage: ImageLoadCallback
) : AdapterItem {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // findFragment needs the parent to sit in a fragment's view hierarchy, and requireActivity
        // needs that fragment to be attached; either one throws otherwise. The activity-scoped
        // viewModels call returns the PaywallViewModel instance scoped to that activity.
        val context = parent.findFragment<Fragment>().requireActivity()
        val billingStore = context.viewModels<PaywallViewModel>().value
        val binding = CardVariantBinding.inflate(LayoutInflater.from(parent.context), parent)
        return CollectionHolder(binding, billingStore)
    }

    /**
     * Returns true for any other item, so matching rests only on isItemSame.
     */
    override fun isContentSame(other: AdapterItem): Boolean {
        return  true
    }

    override fun isItemSame(other: AdapterItem): Boolean {
        if (other is MyPackItem) {
            return collection.identifier == other.collection.identifier
        }
        return false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val collectionHolder = holder as CollectionHolder
        val binding = collectionHolder.binding
        // Image loading is left to the supplied callback, which gets the tray pack and the target
        // view.
        loadImage.invoke(collection.trayPack, binding.imageView as ImageView)
        val context = collectionHolder.itemView.context
        // For example, 12 stickers give the string "12", which is formatted together with the
        // collection name into collection_name_count.
        val count = collection.stickers.size.toString()
        // title with the number of stickers in the collection
        val title = context.getString(R.string.collection_name_count, collection.name, count)
        (binding.titleText as TextView).text = title
        val icons = collectionHolder.icons
        // nextInt(0, size) picks an index from 0 to size - 1, so the same card can get a different
        // background each time it is rebound, for example after scrolling.
        val background = icons[Random.nextInt(0, icons.size)]
        (binding.secondaryCard as CardView).setBackgroundResource(background)
        // A recycled holder may still show the badge of the collection it showed before.
        if (collection.type != CollectionType.PREMIUM) binding.iconView.visibility = View.GONE
        if (collection.type != CollectionType.SOCIAL) binding.socialBadge.visibility = View.GONE
        when (collection.type) {
            // A pro user hides the premium badge and any other user sees it. With no proStatus
            // value yet, the badge keeps its prior visibility.
            CollectionType.PREMIUM -> {
                collectionHolder.billingStore.proStatus.value?.let { status ->
                    val badge = binding.iconView as TextView
                    if (status) {
                        badge.visibility = View.GONE
                    } else {
                        badge.visibility = View.VISIBLE
                    }
                }
            }

            CollectionType.SOCIAL -> {
                val preferences = AppPrefs.sharedPreferences
                // An absent VISIT_SOCIAL key counts as false, so the social badge stays visible
                // until the flag is stored as true.
                val visited = preferences.getBoolean("VISIT_SOCIAL", false)
                if (visited) {
                    binding.socialBadge.visibility = View.GONE
                } else {
                    binding.socialBadge.visibility = View.VISIBLE
                }
            }

            else -> {}
        }
        // Each bind replaces the listener. This one carries the supplied callback rather than the
        // holder, together with code 3 and the collection.
        collectionHolder.itemView.setOnClickListener(DispatchClickListener(3, click, collection))
    }
}
