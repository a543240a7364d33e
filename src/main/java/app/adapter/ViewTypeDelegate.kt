/*
 * Serves four kinds of list rows chosen by type: 0 and 1 are gradient titles on a ConstraintLayout
 * or a CardView, 2 is an emoji story header, and any other value is an icon-and-title row.
 * createViewHolder inflates the row's layout, checks its required children and wraps them in the
 * matching holder. bindViewHolder then casts the holder back by the same type, so a holder must
 * come from a delegate of the same type.
 */
package app.adapter

import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding.ContainerCellBinding
import app.binding.ConstraintPairBinding
import app.editor.cells.PaddingViewHolder
import com.google.android.material.imageview.ShapeableImageView

class ViewTypeDelegate(val type: Int) : AdapterItem {

    /**
     * Types 0, 1 and 2 never match any item, whatever that item is. Every other type matches any
     * item, including one of a different class.
     */
    override fun isContentSame(item: AdapterItem): Boolean {
        return when(type) {
            0 -> false
            1 -> false
            2 -> false
            else -> true
        }
    }

    /**
     * This is the same split as isContentSame: a row of type 0, 1 or 2 is never reported as the
     * same item as anything.
     */
    override fun isItemSame(item: AdapterItem): Boolean {
        return when(type) {
            0 -> false
            1 -> false
            2 -> false
            else -> true
        }
    }

    /**
     * Each branch follows one pattern. missingId names the first required child and moves to the
     * second once the first is found, so the NullPointerException reports whichever child was
     * absent by its resource name. The root view is cast to the layout's expected class, so a
     * layout with a different root throws ClassCastException.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gradient_title, parent, false)
                var missingId = R.id.gradient_icon
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.gradient_icon) != null) {
                    missingId = R.id.gradient_title
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.gradient_title)
                    if (titleText != null) {
                        val layout = view as ConstraintLayout
                        return GradientViewHolder(ContainerCellBinding(2, titleText, layout))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                // These are the same checks as type 0, but the root must be a CardView and the
                // binding is built around it.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gradient_title_card, parent, false)
                val cardView = view as CardView
                var missingId = R.id.gradient_icon
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.gradient_icon) != null) {
                    missingId = R.id.gradient_title
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.gradient_title)
                    if (titleText != null) {
                        return GradientViewHolder(ContainerCellBinding(3, titleText, cardView))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_story_header, parent, false)
                var missingId = R.id.story_image
                // Both children are checked only for presence; the holder receives just the root
                // layout.
                if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.story_image) != null) {
                    missingId = R.id.story_title
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.story_title) != null) {
                        val layout = view as ConstraintLayout
                        return PaddingViewHolder(layout)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_text, parent, false)
                var missingId = R.id.item_icon
                // Unlike the gradient rows, the icon reference is kept here because the link row's
                // binding needs it.
                val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.item_icon)
                if (iconView != null) {
                    missingId = R.id.item_title
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.item_title)
                    if (titleText != null) {
                        val layout = view as ConstraintLayout
                        return LinkViewHolder(ConstraintPairBinding(layout, iconView, titleText))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                holder as GradientViewHolder
                val titleText = holder.binding.titleText as TextView

                // The gradient runs diagonally from the origin to (text width, text size). For a
                // title 200 pixels wide at 48-pixel text it spans (0,0) to (200,48), and REPEAT
                // tiling restarts it past that point instead of clamping the end colour.
                val offset = titleText.paint.measureText(titleText.text.toString())

                // The shader is set on the TextView's own paint, so it stays until replaced. The
                // title text is never set during binding, so the width measured above is that of
                // the text the layout already holds.
                titleText.paint.shader = LinearGradient(
                        0.0f, 0.0f , offset, titleText.textSize,
                        intArrayOf(
                                ContextCompat.getColor(holder.itemView.context, R.color.gradient_violet_start),
                                ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary)),
                        null, Shader.TileMode.REPEAT)

                // The listener is installed on each bind and replaces any left by an earlier use
                // of the holder.
                holder.itemView.setOnClickListener(ActionClickListener(1))
            }
            // This is the same gradient as type 0. The two rows differ only in their root view and
            // the number passed to ActionClickListener.
            1 -> {
                holder as GradientViewHolder
                val titleText = holder.binding.titleText as TextView

                val offset = titleText.paint.measureText(titleText.text.toString())

                titleText.paint.shader = LinearGradient(
                    0.0f, 0.0f , offset, titleText.textSize,
                    intArrayOf(
                        ContextCompat.getColor(holder.itemView.context, R.color.gradient_violet_start),
                        ContextCompat.getColor(holder.itemView.context, R.color.colorPrimary)),
                    null, Shader.TileMode.REPEAT)

                holder.itemView.setOnClickListener(ActionClickListener(2))
            }
            2 -> {
                holder as PaddingViewHolder
                // No emoji story is ever supplied for this header, so binding fails
                throw NullPointerException("Parameter specified as non-null is null: parameter emojiStory")
            }
            else -> {
                holder as LinkViewHolder
                // Seven icon and title pairs cycle by position. For example, position 9 gives 9 %
                // 7 = 2 and shows test_icon_3 with lorem_3.
                val adapterPosition = holder.adapterPosition % 7
                val binding = holder.binding
                val itemView = holder.itemView

                // While the holder has no adapter position, adapterPosition is -1 and -1 % 7 is -1
                // in Kotlin. Only the else branch runs then: it sets the first icon and leaves the
                // title as the recycled row had it.
                when (adapterPosition) {
                    0 -> {
                        binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_1))
                        binding.titleText.setText(itemView.context.getText(R.string.lorem_1))
                    }
                    1 -> {
                        binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_2))
                        binding.titleText.setText(itemView.context.getText(R.string.lorem_2))
                    }
                    2 -> {
                        binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_3))
                        binding.titleText.setText(itemView.context.getText(R.string.lorem_3))
                    }
                    3 -> {
                        binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_4))
                        binding.titleText.setText(itemView.context.getText(R.string.lorem_4))
                    }
                    4 -> {
                        binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_5))
                        binding.titleText.setText(itemView.context.getText(R.string.lorem_5))
                    }
                    5 -> {
                        binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_6))
                        binding.titleText.setText(itemView.context.getText(R.string.lorem_6))
                    }
                    6 -> {
                        binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_7))
                        binding.titleText.setText(itemView.context.getText(R.string.lorem_7))
                    }
                    else -> binding.iconView.setImageDrawable(itemView.context.getDrawable(R.drawable.test_icon_1))
                }
            }
        }
    }

}
