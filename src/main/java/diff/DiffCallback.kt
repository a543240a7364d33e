package diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.adapter.AdapterItem

/**
 * List differ for AdapterItem lists. Kind 1 asks the items themselves; any other kind compares by
 * identity for rows and by equality for content.
 */
class DiffCallback(private val kind: Int) : DiffUtil.ItemCallback<AdapterItem>() {

    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when (kind) {
            1 -> oldItem.isItemSame(newItem)
            else -> oldItem === newItem
        }
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when (kind) {
            1 -> oldItem.isContentSame(newItem)
            else -> oldItem == newItem
        }
    }
}
