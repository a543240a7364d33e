package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardVariantBinding
import app.editor.cells.ClickHandler

/**
 * Holder of the add tile of the save-emoji pack list; a tap opens the new-pack screen.
 */
class IconHolder(val binding: CardVariantBinding) : RecyclerView.ViewHolder(binding.root) {
    val clickListener = ClickHandler(this, 11)
}
