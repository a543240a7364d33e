/*
 * Holds a container cell whose body is a nested vertical list of subcategory cells, built once at
 * creation. The holder also subscribes to the selected category for the nearest lifecycle-owning
 * context.
 */
package app.editor.cells

import app.editor.ItemClickHandler
import adapters.ElementAdapter
import android.content.ContextWrapper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditorContainerCellBinding
import app.editor.EditorViewModel
import app.sticker.SubCategory

class ContainerViewHolder(
        binding: EditorContainerCellBinding,
        val title: String,
        subcategories: ArrayList<SubCategory>,
        val editorViewModel: EditorViewModel,
        val onItemClick: ItemClickHandler,
        onToggleExpand: ItemClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    val recyclerView = binding.recyclerView
    val adapter = ElementAdapter()
    val items = arrayListOf<SubCategoryDelegate>()

    init {
        Log.d("ELCONTAINERCELL", "INIT ELCONTAINERCELL")
        // Each subcategory becomes a delegate that shares this container's title and both
        // handlers.
        subcategories.forEach {
            items += SubCategoryDelegate(it, title, onItemClick, onToggleExpand)
        }
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@ContainerViewHolder.adapter
        }
        adapter.submitList(items)
        // unwrap the context until the lifecycle owner is reached
        var ownerContext = itemView.context
        // Peels ContextWrapper layers until one is a LifecycleOwner. A chain without one throws
        // ClassCastException at the first context that is not a wrapper.
        while (ownerContext !is LifecycleOwner) {
            ownerContext = (ownerContext as ContextWrapper).baseContext
        }
        // Each new holder adds another observer, and LiveData removes it only when the owner's
        // lifecycle is destroyed.
        editorViewModel.selectedCategory.observe(ownerContext as LifecycleOwner, EventObserver(EventObserver.CONTAINER_CELL))
    }

}
