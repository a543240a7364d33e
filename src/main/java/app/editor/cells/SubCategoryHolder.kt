/*
 * Holds one subcategory cell and, when constructed, builds its four-column inner grid: a top
 * padding entry, one ElementItem per sticker, then a bottom padding entry. Lists longer than ten
 * entries start collapsed to nine, with the expand controls shown. ClickHandler action 0 later
 * switches between that prefix and the full list.
 */
package app.editor.cells

import adapters.ElementAdapter
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.ItemClickHandler
import app.sticker.SubCategory
import app.binding.SubcategoryCellBinding
import app.editor.model.ElementModel
import app.sticker.StickerItem
import com.braritor.emojiup.emoji.avatar.R

class SubCategoryHolder(
    val binding: SubcategoryCellBinding,
    val subCategory: SubCategory,
    val categoryID: String,
    val onClickedItem: ItemClickHandler,
    val onToggleExpand: ItemClickHandler
) : RecyclerView.ViewHolder(binding.root) {
    val adapter = ElementAdapter()
    val cellList = ArrayList<CellDelegate>()
    val spanCount = 4
    var expanded = false
    init {
        Log.d("SUBCATCELL", "INIT SUBCATCELL")
        cellList.clear()

        val topPadding = itemView.resources.getDimension(R.dimen.editor_grid_padding).toInt()
        cellList.add(PaddingItem("marginDecoratorTop", paddingTop = topPadding))

        // Each item must be a StickerItem or the cast throws. The index is the sticker's position,
        // one less than its place in cellList.
        subCategory.items.forEachIndexed { index, item ->
            item as StickerItem
            val elementModel = ElementModel(item.id, item, categoryID)
            cellList.add(ElementItem(index, elementModel, onClickedItem))
        }

        val bottomPadding = itemView.resources.getDimension(R.dimen.editor_grid_padding).toInt()
        cellList.add(PaddingItem("marginDecoratorBottom", paddingBottom = bottomPadding))

        val layoutManager = GridLayoutManager(itemView.context, spanCount)
        layoutManager.spanSizeLookup = SpanLookup(this, cellList)

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Long lists start collapsed with an expand toggle
        if (cellList.size > 10) {
            binding.expandText.visibility = View.VISIBLE
            binding.expandIcon.visibility = View.VISIBLE
            adapter.submitList(cellList.subList(0, 9))
        } else {
            binding.expandText.visibility = View.GONE
            binding.expandIcon.visibility = View.GONE
            adapter.submitList(cellList)
        }
    }
}
