package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterItem
import diff.DiffCallback

class ItemListAdapter : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(DiffCallback(1)) {

    // Every position is its own view type, so the item at that position creates its holder.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position).bindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Here viewType is a position, so this stays valid only while getItemViewType returns the
        // position unchanged.
        return getItem(viewType).createViewHolder(parent, viewType)
    }

    /**
     * Submits a list built as plain objects; every element must be an AdapterItem.
     */
    fun setItems(items: List<*>) {
        submitList(items.map { it as AdapterItem })
    }
}
