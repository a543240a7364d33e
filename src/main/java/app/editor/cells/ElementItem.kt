package app.editor.cells

import app.editor.ItemClickHandler
import android.content.ContextWrapper
import android.util.Log
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import coil.load
import app.binding.ElementCellBinding
import com.braritor.editor.views.EditorFragment
import com.braritor.emojiup.R
import app.editor.EditorViewModel
import editor.UiUpdate
import app.editor.model.ElementModel
import prefs.AppPrefs

/**
 * Cell for one element. Identity comes only from itemId; the element and click handler are handed
 * to the holder when it is created, and each bind hands the holder this cell's element.
 */
class ElementItem(
        val itemId: Int,
        val element: ElementModel,
        val onClickedItem: ItemClickHandler,
) : CellDelegate {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Must be hosted in an EditorFragment; the cast throws ClassCastException otherwise.
        val fragment = parent.findFragment<Fragment>() as EditorFragment
        // Uses the nav graph's own back stack entry, so EditorViewModel is shared by every
        // destination in the graph instead of being tied to this fragment.
        val graphEntry = fragment.findNavController().getBackStackEntry(fragment.findNavController().graph.id)
        val editorViewModel = ViewModelProvider(
                graphEntry.viewModelStore,
                graphEntry.defaultViewModelProviderFactory
        )[EditorViewModel::class.java]
        val hostActivity = fragment.requireActivity()
        // Scoped to the activity, so every screen in it sees the same paywall state.
        val paywallViewModel = ViewModelProvider(
                hostActivity.viewModelStore,
                hostActivity.defaultViewModelProviderFactory
        )[PaywallViewModel::class.java]
        val hostNavController = fragment.findNavController()
        val binding = ElementCellBinding.inflate(fragment.layoutInflater, parent, false)
        return ElementViewHolder(binding, editorViewModel, paywallViewModel, hostNavController, element, onClickedItem)
    }

    /**
     * Any other cell type compares as different instead of throwing.
     */
    override fun isSameItem(other: CellDelegate): Boolean = try {
        this.itemId == (other as ElementItem).itemId
    } catch (e: Exception) {
        false
    }

    /**
     * Content always counts as unchanged, so the diff never rebinds this cell for a content
     * change.
     */
    override fun isContentSame(other: CellDelegate): Boolean = true

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ElementViewHolder
        Log.d("ELCELL", "BIND ELCELL")
        holder.item = element
        holder.itemView.setOnClickListener(holder.clickListener)
        with(holder.binding) {
            // allowHardware(false) keeps the loaded bitmap software-backed.
            elementImage.load(holder.item.element.url) {
                allowHardware(false)
            }
            // unwrap the context until the lifecycle owner is reached
            var ownerContext = holder.itemView.context
            // Throws ClassCastException if a context that is neither a LifecycleOwner nor a
            // ContextWrapper is reached.
            while (ownerContext !is LifecycleOwner) {
                ownerContext = (ownerContext as ContextWrapper).baseContext
            }
            // Background removal is asked for through the activity's editor store.
            val store = ViewModelProvider(ownerContext as ViewModelStoreOwner)[editor.EditorViewModel::class.java]
            // The observer of the holder's previous bind is removed first, so a holder keeps one.
            holder.updatesObserver?.let { store.updates.removeObserver(it) }
            holder.updatesObserver = Observer { update ->
                when (update) {
                    UiUpdate.REMOVE_ELEMENT_BACKGROUND -> {
                        if (holder.item.element.removableBackground) {
                            Log.d("REMOVE_ELEMENT_BACKGROUND", "Listerner Removing")
                        }
                    }
                    else -> {}
                }
            }
            store.updates.observe(ownerContext as LifecycleOwner, holder.updatesObserver!!)
            // A holder bound before for another element may still show that element's marks.
            val kind = holder.item.element.type?.ordinal ?: 0
            if (kind != 1) premiumIcon.isVisible = false
            if (kind != 2) socialIcon.isVisible = false
            if (kind != 3) premiumOverlay.isVisible = false
            // Branches on the enum ordinal, so reordering the kind constants changes which branch
            // runs. Ordinals above 6 throw; an item without a type counts as the first (free) one.
            when (holder.item.element.type?.ordinal ?: 0) {
                0, 4, 5, 6 -> {}
                1 -> {
                    val isPro = holder.billingStore.proStatus.value
                    // A null status, not yet loaded, leaves the premium icon as it is.
                    if (isPro != null) {
                        if (!isPro) {
                            premiumIcon.apply {
                                isVisible = true
                                val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.icon_wand_two_premium)
                                load(drawable) {
                                    allowHardware(false)
                                }
                            }
                            // with is inline, so this returns from bindViewHolder itself.
                            return
                        }
                        premiumIcon.isVisible = false
                    }
                }
                2 -> {
                    // The social icon shows until the VISIT_SOCIAL preference is true.
                    if (AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                        socialIcon.isVisible = false
                    } else {
                        socialIcon.isVisible = true
                        val drawable = ContextCompat.getDrawable(holder.itemView.context, R.drawable.icon_social_media_add)
                        socialIcon.load(drawable) {
                            allowHardware(false)
                        }
                    }
                }
                3 -> {
                    val isPro = holder.billingStore.proStatus.value
                    // Once the status is known, the overlay shows for a user who is not pro and
                    // hides for a pro.
                    if (isPro != null) {
                        premiumOverlay.isVisible = !isPro
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
