package app.editor.cells

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One cell of an editor list (ElementAdapter): it builds and binds its own holder and tells the
 * list differ whether another cell is the same one and whether its content is unchanged.
 */
interface CellDelegate {

    fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder)

    fun isSameItem(other: CellDelegate): Boolean

    fun isSameContent(other: CellDelegate): Boolean = true

    fun isContentSame(other: CellDelegate): Boolean = isSameContent(other)

    /** Whether this cell can show [item]; cells of one list answer for their own kind. */
    fun isForItem(item: CellDelegate): Boolean = item.javaClass == javaClass
}
