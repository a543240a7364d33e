package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.editor.cells.CellDelegate

/**
 * List adapter of the editor's cells. Every position is its own view type, so the cell at that
 * position creates its holder. The owner records where each category sits in positionById and
 * idByPosition, so a list can be scrolled to a category.
 */
class ElementAdapter : ListAdapter<CellDelegate, RecyclerView.ViewHolder>(CellDiff) {

    val positionById: HashMap<String, Int> = HashMap()
    val idByPosition: HashMap<Int, String> = HashMap()

    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return getItem(viewType).createViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder)
    }

    /**
     * Owners refill and resubmit the same list object; the differ ignores a list it already
     * holds, so a copy is submitted.
     */
    override fun submitList(list: List<CellDelegate>?) {
        super.submitList(list?.let { ArrayList(it) })
    }

    private object CellDiff : DiffUtil.ItemCallback<CellDelegate>() {
        override fun areItemsTheSame(oldItem: CellDelegate, newItem: CellDelegate): Boolean =
            oldItem.isForItem(newItem) && oldItem.isSameItem(newItem)

        override fun areContentsTheSame(oldItem: CellDelegate, newItem: CellDelegate): Boolean =
            oldItem.isContentSame(newItem)
    }
}
