/*
 * Shows one remote-config banner inside the carousel. createViewHolder inflates item_banner and
 * checks its four required children. bindViewHolder loads the cover and icon images, tints the
 * button card, picks a click action from callToAction and sets the localized title. Clicks go
 * through BannerClickListener, which shares the activity view model passed in here, except for the
 * game action, which uses ClickHandler. Items are matched by pack id, and their content is never
 * reported as unchanged.
 */
package app.adapter

import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinding
import app.editor.cells.ClickHandler
import app.paywall.ActivityViewModel
import coil.load
import com.braritor.datastorage.model.remoteConfig.ItemBanner
import java.util.Locale
import com.braritor.emojiup.emoji.avatar.R

class BannerItemDelegate(val banner: ItemBanner, val activityViewModel: ActivityViewModel): AdapterItem{
    /**
     * other must be a BannerItemDelegate, or the cast throws ClassCastException. Two banners with
     * the same packID count as the same item.
     */
    override fun isItemSame(other: AdapterItem): Boolean {
        other as BannerItemDelegate
        return other.banner.packID == this.banner.packID
    }

    override fun isContentSame(other: AdapterItem): Boolean {
        return false
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // findFragment throws IllegalStateException if parent is not inside a fragment's view
        // hierarchy.
        val fragment = parent.findFragment<Fragment>()
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.banner_card
        val card = ViewBindings.findChildViewById<View>(view, R.id.banner_card) as CardView?
        if (card != null) {
            missingId = R.id.banner_image
            val image = ViewBindings.findChildViewById<View>(view, R.id.banner_image) as ImageView?
            if (image != null) {
                missingId = R.id.banner_icon
                val icon = ViewBindings.findChildViewById<View>(view, R.id.banner_icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.banner_label
                    val label = ViewBindings.findChildViewById<View>(view, R.id.banner_label) as TextView?
                    if (label != null) {
                        val binding = ItemBinding(view as ConstraintLayout, card, image, icon, label, 1)
                        return BannerItemHolder(fragment, binding)
                    }
                }
            }
        }
        // Example: if banner_card and banner_image exist but banner_icon does not, missingId is
        // banner_icon and the message names that resource.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BannerItemHolder
        val binding = holder.binding
        val image = binding.image as ImageView
        // allowHardware(false) makes Coil decode both images into software bitmaps instead of
        // hardware ones.
        image.load(banner.coverImageUrl) {
            allowHardware(false)
        }
        val icon = binding.icon as ImageView
        icon.load(banner.iconImageUrl) {
            allowHardware(false)
        }
        val card = binding.card as CardView
        val cardColor = banner.buttonColor
        // A null buttonColor leaves the card as it was. Otherwise the value is prefixed with '#',
        // so "FF8800" parses. An unparsable value hides the card with INVISIBLE, which keeps its
        // layout space.
        if (cardColor != null) {
            try {
                card.visibility = View.VISIBLE
                card.setCardBackgroundColor(Color.parseColor("#" + cardColor))
            } catch (e: Exception) {
                card.visibility = View.INVISIBLE
            }
        }
        val label = binding.label as TextView
        // Each recognised action makes the card visible again, overriding an INVISIBLE set by a
        // bad colour. open_pack passes type 0 (pack detail), subscription passes 1 and
        // open_paywall passes 2, and both 1 and 2 open the paywall. Any other action sets no
        // listener and keeps the visibility from the colour step.
        when (banner.callToAction) {
            "open_paywall" -> {
                card.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(BannerClickListener(activityViewModel, banner, 2))
            }
            "subscription" -> {
                card.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(BannerClickListener(activityViewModel, banner, 1))
            }
            "open_game" -> {
                card.visibility = View.VISIBLE
                // Only this action applies buttonTextColor; a missing or unparsable value leaves the
                // label's colour as it was.
                try {
                    label.setTextColor(Color.parseColor("#" + banner.buttonTextColor))
                } catch (e: Exception) {
                }
                holder.itemView.setOnClickListener(ClickHandler(holder, 10))
            }
            "open_pack" -> {
                card.visibility = View.VISIBLE
                holder.itemView.setOnClickListener(BannerClickListener(activityViewModel, banner, 0))
            }
        }
        val localizations = banner.localizations
        if (localizations != null) {
            // The language is a lowercase code such as "de". If the matching localization is null,
            // the label keeps its previous text; it does not fall back to English.
            val language = Locale.getDefault().language
            val english = localizations.english
            // unknown languages fall back to English
            when (language) {
                "it" -> localizations.italian?.let { label.text = it.title }
                "fr" -> localizations.french?.let { label.text = it.title }
                "es" -> localizations.spanish?.let { label.text = it.title }
                "en" -> english?.let { label.text = it.title }
                "de" -> localizations.german?.let { label.text = it.title }
                else -> english?.let { label.text = it.title }
            }
        }
    }
}
