/*
 * Shows one MoodCollection as a card in a list. createViewHolder inflates item_mood, checks five
 * required children in a fixed order and wraps them in a CardVariantBinding inside a
 * LifecycleBoundViewHolder carrying the host and collection. bindViewHolder picks the title string
 * and an asset icon from the ordinal of the holder's item type, then attaches a ClickHandler to
 * the content container. Items are matched by collection id, and their content is never reported
 * as unchanged.
 */
package app.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardVariantBinding
import app.editor.cells.ClickHandler
import onboarding.MoodHost
import app.sticker.MoodCollection
import com.braritor.emojiup.emoji.avatar.R

class MoodItemDelegate(
    val host: MoodHost,
    val collection: MoodCollection
): AdapterItem {

    /**
     * other must be a MoodItemDelegate, or the cast throws ClassCastException. Delegates with
     * equal collection ids count as the same item.
     */
    override fun isItemSame(other: AdapterItem): Boolean {
        other as MoodItemDelegate
        return other.collection.id.equals(this.collection.id)
    }

    /**
     * Always false, so content is reported as changed on every comparison.
     */
    override fun isContentSame(other: AdapterItem): Boolean {
        return false
    }

    /**
     * Children are checked in this order: icon, start decoration, end decoration, content
     * container, title. The first missing one stops the build.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mood, parent, false)
        // id reported when a required child view is missing
        var missingId = R.id.mood_icon
        val icon = ViewBindings.findChildViewById<View>(view, R.id.mood_icon) as AppCompatImageView?
        if (icon != null) {
            missingId = R.id.mood_decoration_start
            val firstDecoration = ViewBindings.findChildViewById<View>(view, R.id.mood_decoration_start) as ImageView?
            if (firstDecoration != null) {
                missingId = R.id.mood_decoration_end
                val secondDecoration = ViewBindings.findChildViewById<View>(view, R.id.mood_decoration_end) as ImageView?
                if (secondDecoration != null) {
                    missingId = R.id.mood_content
                    val container = ViewBindings.findChildViewById<View>(view, R.id.mood_content) as ConstraintLayout?
                    if (container != null) {
                        missingId = R.id.mood_title
                        val title = ViewBindings.findChildViewById<View>(view, R.id.mood_title) as TextView?
                        if (title != null) {
                            val binding = CardVariantBinding(
                                view as ConstraintLayout,
                                icon,
                                firstDecoration,
                                secondDecoration,
                                container,
                                title
                            )
                            return LifecycleBoundViewHolder(binding, host, collection)
                        }
                    }
                }
            }
        }
        // Example: if mood_icon and mood_decoration_start exist but mood_decoration_end does not,
        // the message names mood_decoration_end.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * After the type-specific title and icon are set, the click listener goes on the content
     * container, not on the whole row.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LifecycleBoundViewHolder
        val binding = holder.binding
        // Ordinal 0 maps to love, 1 to colors, 2 to survey and 3 to hearts. Any higher ordinal
        // throws NoWhenBranchMatchedException.
        when (holder.item.type.ordinal) {
            0 -> {
                (binding.title as TextView).text = holder.itemView.context.getString(R.string.home_mood_love)
                val context = holder.itemView.context
                // use closes the asset stream after decoding. A missing file makes open throw
                // IOException, and a null decode result becomes an exception. The same steps
                // repeat in each branch.
                val stream = context.resources.assets.open("ic_love_survey.png")
                val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                (binding.icon as AppCompatImageView).setImageDrawable(drawable)
            }
            1 -> {
                (binding.title as TextView).text = holder.itemView.context.getString(R.string.home_mood_colors)
                val context = holder.itemView.context
                val stream = context.resources.assets.open("ic_mood_colors.png")
                val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                (binding.icon as AppCompatImageView).setImageDrawable(drawable)
            }
            2 -> {
                (binding.title as TextView).text = holder.itemView.context.getString(R.string.home_mood_survey)
                val context = holder.itemView.context
                val stream = context.resources.assets.open("ic_mood_survey.png")
                val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                (binding.icon as AppCompatImageView).setImageDrawable(drawable)
            }
            3 -> {
                (binding.title as TextView).text = holder.itemView.context.getString(R.string.home_mood_hearts)
                val context = holder.itemView.context
                val stream = context.resources.assets.open("ic_mood_hearts.png")
                val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                (binding.icon as AppCompatImageView).setImageDrawable(drawable)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        (binding.content as ConstraintLayout).setOnClickListener(ClickHandler(holder, 13))
    }

}
