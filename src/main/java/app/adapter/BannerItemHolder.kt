package app.adapter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinding

/**
 * Holder of a home banner; it keeps the fragment showing the list, whose activity the "open_game"
 * banner starts the game on.
 */
class BannerItemHolder(val fragment: Fragment, val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root)
