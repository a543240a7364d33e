/*
 * Shows one pack sticker image in a grid cell: createViewHolder inflates an ImageViewHolder, and
 * bindViewHolder hands the sticker's URL and image view to the supplied loadImage callback, then
 * sets a click listener built from the sheet handler and the sticker.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageItemBinding
import app.detail.StickerSheetHandler
import app.editor.cells.DispatchClickListener
import app.sticker.PackSticker
import app.util.callback.BinaryCallback

class ImageItem(
    private val item: PackSticker,
    private val store: StickerSheetHandler,
    private val loadImage: BinaryCallback
) : AdapterItem {
    override fun createViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(
            ImageItemBinding.inflate(LayoutInflater.from(container.context), container, false)
        )
    }

    override fun isItemSame(newItem: AdapterItem): Boolean {
        return false
    }

    override fun isContentSame(newItem: AdapterItem): Boolean {
        // Compares by image name; newItem must be an ImageItem, since the cast throws for any
        // other type.
        return item.imageName == (newItem as ImageItem).item.imageName
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageViewHolder = holder as ImageViewHolder
        val item = this.item
        val store = this.store
        val loadImage = this.loadImage
        with(imageViewHolder) {
            val imageView = binding.imageView
            // Loading is left to the caller's callback, so this class holds no image loader of its
            // own.
            loadImage(item.imageUrl, imageView)
            itemView.setOnClickListener(
                DispatchClickListener(
                    8,
                    store,
                    item
                )
            )
        }
    }
}
