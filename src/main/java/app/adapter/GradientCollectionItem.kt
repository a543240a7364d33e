/*
 * Shows one sticker collection in the feed, drawn with the gradient variant of the card layout.
 * createViewHolder inflates it through CardVariantBinding.inflateGradient and wraps it in an
 * ActivityCardHolder. bindViewHolder loads the tray image, sets the name, and paints a
 * top-to-bottom gradient from the collection's two colors. It then updates the premium badge and
 * installs a click listener with code 4. Binding casts the holder to ActivityCardHolder, so it
 * only works with holders this class created.
 */
package app.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.binding.CardVariantBinding
import app.editor.cells.DispatchClickListener
import app.editor.cells.ViewHelpers
import app.paywall.ActivityViewModel
import app.sticker.CollectionSmall
import app.sticker.CollectionType
import coil.request.ImageRequest
import prefs.AppPrefs

class GradientCollectionItem(
    val collection: CollectionSmall,
    val billingStore: PaywallViewModel,
    val activityViewModel: ActivityViewModel
) : AdapterItem {
    /**
     * viewType is ignored; every holder gets the gradient card layout.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            CardVariantBinding.inflateGradient(LayoutInflater.from(parent.context), parent)
        return ActivityCardHolder(binding, billingStore, activityViewModel)
    }

    /**
     * Returns true for any other item, so only isItemSame distinguishes entries.
     */
    override fun isContentSame(other: AdapterItem): Boolean {
        return true
    }

    /**
     * Matches only another GradientCollectionItem with the same identifier; a CardItem for the
     * same collection does not match.
     */
    override fun isItemSame(other: AdapterItem): Boolean {
        if (other is GradientCollectionItem) {
            return collection.identifier == other.collection.identifier
        }
        return false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageView = (holder as ActivityCardHolder).binding.imageView as ImageView
        val loader = ViewHelpers.imageLoader(
            imageView,
        )
        val context = imageView.context
        val request = ImageRequest.Builder(context)
        // Unlike CardItem, the trend cover is never consulted here: the tray pack image is always
        // loaded, with hardware bitmaps disabled.
        request.data(collection.trayPack)
        request.target(imageView)
        request.allowHardware(false)
        loader.enqueue(request.build())
        (holder.binding.titleText as TextView).text = collection.name

        // Any exception while parsing the colors or building the background is caught. The card
        // then keeps the background it already had, either from an earlier bind of a recycled
        // holder or from the layout.
        try {
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    Color.parseColor(collection.startGradient),
                    Color.parseColor(
                        collection.endGradient
                    )
                )
            )
            drawable.cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f, holder.itemView.resources.displayMetrics
            )
            (holder.binding.secondaryCard as CardView).background = drawable
        } catch (e: Exception) {
            Log.d("", "")
        }
        // A recycled holder may still show the premium icon of the card it showed before.
        if (collection.type != CollectionType.PREMIUM) holder.binding.iconView.visibility = View.GONE
        // For a premium card, a pro user hides the badge and any other user sees it. A missing
        // proStatus value leaves the badge's visibility as it was.
        when (collection.type) {
            CollectionType.PREMIUM -> {
                holder.billingStore.proStatus.value?.let { status ->
                    val iconView = holder.binding.iconView as AppCompatImageView
                    if (status) {
                        iconView.visibility = View.GONE
                    } else {
                        iconView.visibility = View.VISIBLE
                    }
                }
            }

            CollectionType.SOCIAL -> {
                val preferences = AppPrefs.sharedPreferences
                preferences.getBoolean("VISIT_SOCIAL", false)
            }

            else -> {}
        }
        // Code 4 with the holder itself, unlike the callback passed in MyPackItem.
        holder.itemView.setOnClickListener(
            DispatchClickListener(
                4,
                holder,
                collection)
        )
    }


}
