package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImagePanelBinding

/** Holder of a collection image panel row of BannerSectionDelegate. */
class ImagePanelHolder(val binding: ImagePanelBinding) : RecyclerView.ViewHolder(binding.root)
