package app.adapter

import androidx.lifecycle.Observer

/**
 * Highlights a tutorial step's choice while the selected position is its own, and dims it
 * otherwise.
 */
class ItemObserver(private val position: Int, private val holder: OnBoardingViewHolder) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        val selected = value == position
        holder.itemView.isSelected = selected
        val scale = if (selected) 1.0f else 0.8f
        holder.binding.imageView.scaleX = scale
        holder.binding.imageView.scaleY = scale
        holder.binding.imageView.alpha = if (selected) 1.0f else 0.6f
    }
}
