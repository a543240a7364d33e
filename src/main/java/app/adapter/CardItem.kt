/*
 * Shows one sticker collection in the feed as a gradient card. createViewHolder inflates the card
 * layout, checks that each required child exists, and wraps the kept views in an ItemBinding
 * inside a GradientCardHolder. bindViewHolder loads a cover image, sets the title and gradient
 * background, and sets the premium badge from the holder's paywall store. It then installs a click
 * listener with code 5. Binding casts the holder to GradientCardHolder, so it only works with
 * holders this class created.
 */
package app.adapter

import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.binding.ItemBinding
import app.editor.cells.DispatchClickListener
import app.editor.cells.ViewHelpers
import app.paywall.ActivityViewModel
import app.sticker.CollectionSmall
import app.sticker.CollectionType
import coil.request.ImageRequest
import prefs.AppPrefs
import com.braritor.emojiup.emoji.avatar.R

/**
 * collection supplies the identifier, images, name, gradient colors and type; billingStore and
 * activityViewModel are only handed on to the holder.
 */
class CardItem(
    val collection: CollectionSmall,
    val billingStore: PaywallViewModel,
    val activityViewModel: ActivityViewModel
) : AdapterItem {
    /**
     * viewType is ignored. The inflated root must be a CardView, or the cast below fails.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_gradient_item, parent, false)
        val card = view as CardView
        // id of the required child that is looked up, reported if it is missing
        var missingId = R.id.card_title
        // Each lookup first moves missingId to the id it is about to check, so the exception names
        // the first child not found; for example, a layout without card_badge fails with
        // card_badge in the message.
        val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.card_title)
        if (titleView != null) {
            missingId = R.id.card_image
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.card_image) != null) {
                missingId = R.id.card_badge
                val iconView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.card_badge)
                if (iconView != null) {
                    missingId = R.id.card_content
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.card_content) != null) {
                        missingId = R.id.card_decoration
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.card_decoration) != null) {
                            missingId = R.id.card_tray_image
                            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.card_tray_image)
                            if (imageView != null) {
                                // The card view is passed twice, along with the title, badge and
                                // tray image. The card_image, card_content and card_decoration
                                // views are only checked for presence and are not stored.
                                val binding = ItemBinding(card, card, titleView, iconView, imageView, 2)
                                return GradientCardHolder(binding, billingStore, activityViewModel)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns
        // missingId into a readable resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Returns true for any other item, so isItemSame alone tells entries apart.
     */
    override fun isContentSame(other: AdapterItem): Boolean {
        return true
    }

    /**
     * Matches only another CardItem with the same collection identifier; items of any other type
     * never match.
     */
    override fun isItemSame(other: AdapterItem): Boolean {
        if (other is CardItem) {
            return collection.identifier == other.collection.identifier
        }
        return false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as GradientCardHolder).binding
        // A non-empty trend cover is loaded, otherwise the tray pack image. The two branches build
        // the same Coil request apart from its data.
        if (collection.trendCover.length > 0 ) {
            val imageView = binding.imageView as ImageView
            val loader = ViewHelpers.imageLoader(
                imageView,
            )
            val context = imageView.context
            val request = ImageRequest.Builder(context)
            request.data(collection.trendCover)
            request.target(imageView)
            // Hardware bitmaps are disabled, so the loaded image is a software bitmap.
            request.allowHardware(false)
            loader.enqueue(request.build())
        } else {
            val imageView = binding.imageView as ImageView
            val loader = ViewHelpers.imageLoader(
                imageView,
            )
            val context = imageView.context
            val request = ImageRequest.Builder(context)
            request.data(collection.trayPack)
            request.target(imageView)
            request.allowHardware(false)
            loader.enqueue(request.build())
        }
        (binding.titleText as TextView).text = collection.name
        // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for others, which would leave this method.
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor(collection.startGradient),
                Color.parseColor(
                    collection.endGradient
                )
            )
        )
        // 12 dp is converted to pixels for the current screen density; at a density of 3.0 this
        // gives 36 px.
        drawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f, holder.itemView.resources.displayMetrics
        )
        (binding.secondaryCard as CardView).background = drawable

        // A recycled holder may still show the premium icon of the card it showed before.
        if (collection.type != CollectionType.PREMIUM) binding.iconView.visibility = View.GONE
        // For a premium card, the badge is hidden for a pro user and shown otherwise. If proStatus
        // has no value yet, the badge keeps whatever visibility it had.
        when (collection.type) {
            CollectionType.PREMIUM -> {
                holder.billingStore.proStatus.value?.let { status ->
                    val iconView = binding.iconView as AppCompatImageView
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
        // A new listener replaces the one from the holder's previous item on each bind, carrying
        // code 5, the holder and this collection.
        holder.itemView.setOnClickListener(
            DispatchClickListener(
                5,
                holder,
                collection)
        )
    }
}
