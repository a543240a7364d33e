package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerCellBinding

/**
 * Holder of a gradient title row (ViewTypeDelegate types 0 and 1); bind paints the title with the
 * gradient.
 */
class GradientViewHolder(val binding: ContainerCellBinding) : RecyclerView.ViewHolder(binding.root)
