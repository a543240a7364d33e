/*
 * Supplies a spacer cell whose top and bottom padding are applied on every bind. Both identity and
 * content compare only the key.
 */
package app.editor.cells

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.braritor.emojiup.R

class PaddingItem(
    val key: String,
    val paddingTop: Int = 0,
    val paddingBottom: Int = 0
) : CellDelegate {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            PaddingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.cell_padding, parent, false))


    /**
     * A cell of another type fails the cast and yields false instead of throwing.
     */
    override fun isSameItem(other: CellDelegate): Boolean = try {
        other as PaddingItem
        this.key == other.key
    } catch (e: ClassCastException) {
        false
    }

    /**
     * Equal keys mean equal content, so a cell that differs only in its padding values is reported
     * unchanged.
     */
    override fun isContentSame(other: CellDelegate): Boolean = try {
        other as PaddingItem
        this.key == other.key
    } catch (e: ClassCastException) {
        false
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as PaddingViewHolder).itemView.setPadding(0, paddingTop, 0, paddingBottom)
    }

}
