package app.editor.cells

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Spans of a subcategory grid: the spacer cells take a whole row, every element one column.
 */
class SpanLookup(
    private val holder: SubCategoryHolder,
    private val cells: List<CellDelegate>
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The adapter may show only the first cells of the list, so positions index this list.
        return if (cells.getOrNull(position) is PaddingItem) holder.spanCount else 1
    }
}
