package app.adapter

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
import app.cards.ItemBinding
import app.editor.cells.DispatchClickListener
import app.editor.cells.ViewHelpers
import app.paywall.ActivityViewModel
import app.sticker.CollectionSmall
import app.sticker.StickerCollectionType
import imaging.ImageRequestBuilder
import inflation.ViewInflater
import prefs.AppPrefs
import viewlookup.ViewFinder

/**
 * Trend card: cover image, name, two-colour gradient and a premium icon.
 */
class CardItem(
    val collection: CollectionSmall,
    val billingStore: PaywallViewModel,
    val activityViewModel: ActivityViewModel
) : AdapterItem {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, 2131558457, parent, false)
        // The layout root must be a CardView or this cast throws.
        val card = view as CardView
        // id of the required child that is looked up, reported if it is missing
        var missingId = 2131362155
        val titleView = ViewFinder.findChildView<TextView>(2131362155, view)
        if (titleView != null) {
            missingId = 2131362454
            if (ViewFinder.findChildView<ImageView>(2131362454, view) != null) {
                missingId = 2131362769
                val iconView = ViewFinder.findChildView<AppCompatImageView>(2131362769, view)
                if (iconView != null) {
                    missingId = 2131362873
                    if (ViewFinder.findChildView<ConstraintLayout>(2131362873, view) != null) {
                        missingId = 2131362961
                        if (ViewFinder.findChildView<ImageView>(2131362961, view) != null) {
                            missingId = 2131362986
                            val imageView = ViewFinder.findChildView<ImageView>(2131362986, view)
                            if (imageView != null) {
                                val binding = ItemBinding(card, card, titleView, iconView, imageView, 2)
                                return GradientCardHolder(binding, billingStore, activityViewModel)
                            }
                        }
                    }
                }
            }
        }
        // Thrown when the layout lacks any required child; the message gives that child's resource
        // name.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun isStable(other: AdapterItem): Boolean {
        return true
    }

    override fun isSameItem(other: AdapterItem): Boolean {
        if (other is CardItem) {
            return collection.identifier == other.collection.identifier
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as GradientCardHolder).binding
        // The trend cover is used when non-empty, otherwise the tray image.
        if (collection.trendCover.length > 0 ) {
            val imageView = binding.imageView as ImageView
            val loader = ViewHelpers.imageLoader(
                imageView,
                "fun ImageView.load(\n    uri: String?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(uri, imageLoader, builder)"
            )
            val context = imageView.context
            val request = ImageRequestBuilder(context)
            request.data = collection.trendCover
            request.target(imageView)
            // Keeps the loaded bitmap out of hardware memory so software drawing can read it.
            request.allowHardware = false
            loader.enqueue(request.build())
        } else {
            val imageView = binding.imageView as ImageView
            val loader = ViewHelpers.imageLoader(
                imageView,
                "fun ImageView.load(\n    uri: String?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(uri, imageLoader, builder)"
            )
            val context = imageView.context
            val request = ImageRequestBuilder(context)
            request.data = collection.trayPack
            request.target(imageView)
            request.allowHardware = false
            loader.enqueue(request.build())
        }
        (binding.titleText as TextView).text = collection.name
        // Colours run top to bottom; unlike GradientCollectionItem, nothing catches a parseColor
        // failure here, so a bad string aborts the bind.
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                Color.parseColor(collection.startGradient),
                Color.parseColor(
                    collection.endGradient
                )
            )
        )
        // 12 dp converted to pixels, e.g. 24 px at density 2.0.
        drawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f, holder.itemView.resources.displayMetrics
        )
        (binding.secondaryCard as CardView).background = drawable

        when (collection.type) {
            StickerCollectionType.PREMIUM -> {
                // A null status leaves the icon unchanged; true hides it, false shows it.
                holder.billingStore.proStatus.value?.let { status ->
                    val iconView = binding.iconView as AppCompatImageView
                    if (status) {
                        iconView.visibility = View.GONE
                    } else {
                        iconView.visibility = View.VISIBLE
                    }
                }
            }

            StickerCollectionType.SOCIAL -> {
                val preferences = AppPrefs.sharedPreferences
                preferences.getBoolean("VISIT_SOCIAL", false)
            }

            else -> {}
        }
        // Code 5 with the holder and collection tells the listener which kind of card was tapped.
        holder.itemView.setOnClickListener(
            DispatchClickListener(
                5,
                holder,
                collection)
        )
    }
}
