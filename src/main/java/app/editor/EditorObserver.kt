/*
 * Reacts to view model LiveData emissions for the editor screen, and the action code picks how the
 * untyped value is cast and applied. Code 0 reloads one layer's image, 1 scrolls the left menu to
 * a category and 2 shows a toast. Code 3 rebuilds the category menu and container lists from a new
 * category list. Any other code creates one full-size image view per layer inside layersContainer.
 * The fragment's layerViews map links layer ids to those views, so a per-layer reload has an
 * effect only after the views exist.
 */
package app.editor

import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.editor.cells.ContainerItem
import app.editor.cells.CategoryMenuItem
import app.editor.model.ElementModel
import app.sticker.EditorCategory
import app.sticker.StickerItem
import coil.load
import com.braritor.editor.views.EditorFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditorObserver(private val fragment: EditorFragment,private val action:Int):Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (action) {
            0 -> {
                (value as Pair<String, ElementModel>).let {
                    // A layer id with no view in layerViews gives null, and the load is skipped.
                    val view = fragment.layerViews.get(it.first) as ImageView?
                    view?.load(it.second.item.url) {
                        // Hardware bitmaps cannot be drawn into a software Canvas, so turning them
                        // off keeps the layer drawable when layersContainer is rendered into a
                        // bitmap.
                        allowHardware(false)
                    }
                }
            }
            1 -> {
                (value as String).let {
                    try {
                        // The scroll runs on the main dispatcher. An id missing from
                        // containerAdapter.positionById gives null, so no scroll happens.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            val position = fragment.containerAdapter.positionById.get(it)
                            if (position != null) {
                                fragment.binding.leftMenuRecyclerView.smoothScrollToPosition(position)
                            }
                        }
                    } catch (e: IllegalStateException) {
                        // Ignore exception
                    }
                }
            }
            2 -> {
                (value as String).let {
                    Toast.makeText(
                        fragment.context,
                        it,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            3 -> {
                (value as ArrayList<EditorCategory>?)?.let {
                    if (it.size > 0) {
                        // The first category is selected, and its first item is put on its layer.
                        fragment.editorViewModel.selectCategory(it[0].id)
                        fragment.editorViewModel.putElement(
                            it[0].id, ElementModel(
                                layerID = it[0].id,
                                item = it[0].subcategories[0].items[0] as StickerItem,
                                id = (it[0].subcategories[0].items[0] as StickerItem).id

                            )
                        )
                        // The item lists are cleared and refilled, but positionById and
                        // idByPosition are only overwritten entry by entry, so ids from an
                        // earlier, longer list stay mapped. For example, categories [a, b, c] give
                        // a→0, b→1, c→2 and the reverse.
                        fragment.menuItems.clear()
                        var count = 0
                        it.forEach {
                            fragment.menuItems.add(
                                CategoryMenuItem(
                                    categoryId = it.id,
                                    trayImageUrl = it.trayImageUrl
                                )
                            )
                            fragment.menuAdapter.positionById.put(it.id, count)
                            fragment.menuAdapter.idByPosition.put(count, it.id)
                            count++
                        }
                        fragment.menuAdapter.submitList(fragment.menuItems)

                        fragment.containerItems.clear()
                        var containerPosition = 0
                        it.forEach { category ->
                            val elements = category.subcategories[0].items.mapIndexed { index, item ->
                                if (category.orderLayer == 0)
                                    ElementModel(index.toString(), item as StickerItem, "bases")
                                else
                                    ElementModel(index.toString(), item as StickerItem, "other")
                            }
                            // Each category becomes one container row titled with its id. Item
                            // clicks in the row go to ItemClickHandler action 0, and expand
                            // toggles go to action 1, which freezes or unfreezes the left menu's
                            // layout.
                            fragment.containerItems.add(
                                ContainerItem(
                                    key = category.id,
                                    title = category.id,
                                    items = category.subcategories,
                                    onItemClick = ItemClickHandler(fragment, 0),
                                    onToggleExpand = ItemClickHandler(fragment, 1)
                                )
                            )
                            fragment.containerAdapter.positionById.put(category.id, containerPosition)
                            fragment.containerAdapter.idByPosition.put(containerPosition, category.id)
                            containerPosition++
                        }
                        fragment.containerAdapter.submitList(fragment.containerItems)
                        // The bases entry is reset to element "0" from the first category only
                        // when the current bases element still has the id "bases". Any other id,
                        // or no bases entry, leaves it unchanged.
                        val bases = fragment.editorViewModel.getMapLiveData().value?.get("bases")?.id
                        if (bases == "bases")
                            fragment.editorViewModel.putElement(
                                "bases", ElementModel(
                                    id = "0",
                                    layerID = "bases",
                                    item = it[0].subcategories[0].items[0] as StickerItem
                                )
                            )


                    }
                }
            }
            else -> {
                // The map must be non-null, or the !! throws. Keys follow the HashMap's iteration
                // order, and the key at index i gets its view inserted at child index i, so later
                // keys draw on top.
                val maps = value as HashMap<String, ElementModel>?
                maps!!.keys.forEachIndexed { index, s ->
                    fragment.layerViews.set(
                        s, AppCompatImageView(fragment.requireContext()).apply {
                            // -1 is MATCH_PARENT, so every layer fills the container and all
                            // layers overlap exactly.
                            this.layoutParams = ConstraintLayout.LayoutParams(
                                -1,
                                -1
                            )
                        }
                    )
                    (fragment.layerViews.get(s) as ImageView?)?.let {
                        it.load(maps.get(s)?.item?.url) {
                            crossfade(100)
                            allowHardware(false)
                        }
                    }

                    fragment.binding.layersContainer.addView(fragment.layerViews.get(s), index)
                }
            }
        }
    }
}
