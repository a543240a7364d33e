/*
 * Supplies a container cell to a recycler list: it resolves the editor view model and hands the
 * title, subcategories and click handlers to a ContainerViewHolder, which builds its nested list
 * once. Identity is the key alone, content always counts as unchanged, and binding leaves the
 * holder's content as it was when created.
 */
package app.editor.cells

import app.editor.ItemClickHandler
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.braritor.editor.views.EditorFragment
import app.binding.EditorContainerCellBinding
import app.editor.EditorViewModel
import app.sticker.SubCategory

class ContainerItem(
        val key: String,
        val title: String,
        val items: ArrayList<SubCategory>,
        val onItemClick: ItemClickHandler,
        val onToggleExpand: ItemClickHandler
) : CellDelegate {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Throws ClassCastException when the enclosing fragment is not an EditorFragment.
        val fragment = parent.findFragment<Fragment>() as EditorFragment
        // Scoping to the navigation graph's back stack entry gives every cell the same
        // EditorViewModel instance while that graph stays on the back stack.
        val graphEntry = fragment.findNavController().getBackStackEntry(fragment.findNavController().graph.id)
        val editorViewModel = ViewModelProvider(
                graphEntry.viewModelStore,
                graphEntry.defaultViewModelProviderFactory
        )[EditorViewModel::class.java]
        val binding = EditorContainerCellBinding.inflate(fragment.layoutInflater, parent, false)
        return ContainerViewHolder(binding, title, items, editorViewModel, onItemClick, onToggleExpand)
    }

    override fun isSameItem(other: CellDelegate): Boolean {
        // Any other cell type makes this cast throw.
        other as ContainerItem
        return key == other.key
    }

    override fun isContentSame(other: CellDelegate): Boolean = true

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ContainerViewHolder
        Log.d("ELCONTAINERCELL", "BIND ELCONTAINERCELL")
    }
}
