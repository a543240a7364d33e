package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageItemBinding

/**
 * Holder of one sticker cell of the pack grid.
 */
class ImageViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.rootView)
