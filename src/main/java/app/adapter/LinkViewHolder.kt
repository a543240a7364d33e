package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ConstraintPairBinding

/**
 * Holder of a LinkItem row; the row's root layout is the item view.
 */
class LinkViewHolder(val binding: ConstraintPairBinding) : RecyclerView.ViewHolder(binding.rootView)
