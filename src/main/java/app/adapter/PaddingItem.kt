/*
 * Supplies an empty spacer row whose horizontal padding is set on each bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.editor.cells.PaddingViewHolder

/**
 * Both paddings default to 0, so PaddingItem() gives a spacer with no horizontal padding.
 */
class PaddingItem(private val paddingStart: Int = 0, private val paddingEnd: Int = 0) : AdapterItem {
    override fun createViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaddingViewHolder(
            LayoutInflater.from(
                container.context
            ).inflate(R.layout.padding_view, container, false)
        )
    }

    /**
     * Matches another padding item; its content is the same when both paddings are.
     */
    override fun isItemSame(newItem: AdapterItem): Boolean {
        return newItem is PaddingItem
    }

    override fun isContentSame(newItem: AdapterItem): Boolean {
        return newItem is PaddingItem && newItem.paddingStart == paddingStart && newItem.paddingEnd == paddingEnd
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val paddingViewHolder = holder as PaddingViewHolder
        // setPadding takes pixels as left, top, right, bottom, so paddingStart is applied as left
        // and paddingEnd as right whatever the layout direction, and top and bottom are always
        // reset to 0.
        paddingViewHolder.itemView.setPadding(paddingStart, 0, paddingEnd, 0)
    }
}
