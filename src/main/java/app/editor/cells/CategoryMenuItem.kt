/*
 * Describes one category cell for a RecyclerView through the CellDelegate contract.
 * createViewHolder finds the EditorViewModel kept on the navigation graph's back stack entry,
 * inflates cell_category, checks that both image views exist and builds a CategoryMenuViewHolder.
 * bindViewHolder then hooks that holder's click listener to its image. Diffing compares only
 * categoryId.
 */
package app.editor.cells

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorViewModel
import com.braritor.editor.views.EditorFragment
import app.binding.CategoryCellBinding
import com.braritor.emojiup.emoji.avatar.R

/**
 * One entry of the editor's category menu (cell_category): the category's tray image.
 */
class CategoryMenuItem(
    val categoryId: String,
    val trayImageUrl: String,
) : CellDelegate {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cast throws ClassCastException if the parent's fragment is not an EditorFragment, so
        // this cell can only be shown inside that screen.
        val fragment = parent.findFragment<Fragment>() as EditorFragment
        // The view model is shared through the back stack entry of the current navigation graph
        val backStackEntry = NavHostFragment.findNavController(fragment).getBackStackEntry(NavHostFragment.findNavController(fragment).graph.id)
        // Using the back stack entry's store and factory gives every cell of the same graph one
        // shared view model instance, not one per holder.
        val viewModelStore = backStackEntry.viewModelStore
        val factory = backStackEntry.defaultViewModelProviderFactory
        val provider = ViewModelProvider(viewModelStore, factory)
        val modelClass = EditorViewModel::class
        val className = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is built the way ViewModelProvider builds its default key for a class. So this
        // returns the same instance as any default lookup of EditorViewModel in this store.
        val viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + className, modelClass.java) as EditorViewModel

        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = fragment.layoutInflater.inflate(R.layout.cell_category, parent, false)
        // missingId tracks the first view not yet found, so the exception below names the id that
        // was actually absent.
        var missingId = R.id.image_category
        val firstImage = ViewBindings.findChildViewById<ImageView>(view, R.id.image_category)
        if (firstImage != null) {
            missingId = R.id.image_selected
            val secondImage = ViewBindings.findChildViewById<ImageView>(view, R.id.image_selected)
            if (secondImage != null) {
                val binding = CategoryCellBinding(view as FrameLayout, firstImage, secondImage)
                return CategoryMenuViewHolder(binding, viewModel, categoryId, trayImageUrl)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val holder = holder as CategoryMenuViewHolder
        // Attaching here reapplies the listener on every bind, while the listener object itself is
        // created once per holder.
        holder.binding.image.setOnClickListener(holder.clickListener)
    }

    /**
     * Identity and content are both decided by categoryId alone. The tray image URL is not
     * compared.
     */
    override fun isSameItem(other: CellDelegate): Boolean {
        val otherId: String = (other as CategoryMenuItem).categoryId
        return categoryId == otherId
    }

    override fun isSameContent(other: CellDelegate): Boolean {
        val otherId: String = (other as CategoryMenuItem).categoryId
        return categoryId == otherId
    }
}
