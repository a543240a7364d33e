package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding

/**
 * Holder of a titled category row (CategoryItem): its header, title and inner horizontal list.
 */
class CategoryHolder(val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root)
