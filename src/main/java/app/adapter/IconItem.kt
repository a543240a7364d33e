/*
 * Shows a fixed card with a plus icon and a title painted in a two-color gradient. Items match by
 * their id string. The holder comes from CardVariantBinding.inflate, and a click runs the holder's
 * own clickListener.
 */
package app.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardVariantBinding
import app.editor.cells.ViewHelpers
import coil.request.ImageRequest
import com.braritor.emojiup.emoji.avatar.R

class IconItem(val id: String) : AdapterItem {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardVariantBinding.inflate(LayoutInflater.from(parent.context), parent)
        return IconHolder(binding)
    }

    override fun isContentSame(other: AdapterItem): Boolean {
        return true
    }

    override fun isItemSame(other: AdapterItem): Boolean {
        if (other is IconItem) {
            return id == other.id
        }
        return false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        ((holder as IconHolder).binding.imageView as ImageView).setPadding(72, 72, 72, 72)
        val imageView = holder.binding.imageView as ImageView
        val loader = ViewHelpers.imageLoader(
            imageView,
        )
        // The request's data is a drawable resource id rather than a URL, which Coil loads from
        // the app's resources.
        val drawableRes: Int = R.drawable.ic_plus
        val context = imageView.context
        val request = ImageRequest.Builder(context)
        request.data(drawableRes)
        request.target(imageView)
        request.allowHardware(false)
        loader.enqueue(request.build())
        holder.itemView.setOnClickListener(holder.clickListener)
        val titleText = holder.binding.titleText as TextView
        // The width is measured from the text the view holds at this point, before setText below
        // puts in the icon_title string.
        val width: Float = titleText.paint.measureText(titleText.text.toString())
        // The gradient runs diagonally from the origin to (width, textSize) and repeats beyond
        // that box.
        val textShader: Shader = LinearGradient(0f, 0f, width, titleText.textSize,
            intArrayOf(
                ContextCompat.getColor(holder.itemView.context, R.color.buttonGradientStart),
                ContextCompat.getColor(holder.itemView.context, R.color.buttonGradientEnd),
            ), null, Shader.TileMode.REPEAT
        )
        // The shader stays on the view's paint, so it remains in effect for later binds of the
        // same holder.
        titleText.paint.setShader(textShader)
        titleText.setText(R.string.icon_title)
        (holder.binding.secondaryCard as CardView).setBackgroundResource(R.drawable.background_text_gray)
    }
}
