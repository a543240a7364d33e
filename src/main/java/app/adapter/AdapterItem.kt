package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of an ItemListAdapter list: the item builds and binds its own holder, and tells the
 * list differ whether another item is the same row and whether its content is unchanged.
 */
interface AdapterItem {

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    fun isItemSame(other: AdapterItem): Boolean

    fun isContentSame(other: AdapterItem): Boolean
}
