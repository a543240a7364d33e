/*
 * Holds one element cell and toggles that element in the editor's selection map when it is clicked
 * through a kind-1 DispatchClickListener.
 */
package app.editor.cells

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaywallViewModel
import app.editor.EditorViewModel
import app.editor.ItemClickHandler
import app.sticker.StickerItem
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import app.binding.ElementCellBinding
import app.editor.model.ElementModel
import editor.UiUpdate

internal class ElementViewHolder(
    val binding: ElementCellBinding,
    val viewModel: EditorViewModel,
    val billingStore: PaywallViewModel,
    navController: NavController,
    var item: ElementModel,
    onClickedItem: ItemClickHandler,
) : RecyclerView.ViewHolder(binding.root) {

    val clickListener: DispatchClickListener = DispatchClickListener(1, onClickedItem, this)

    /** The observer of the editor store's updates of the last bind. */
    var updatesObserver: Observer<UiUpdate>? = null

    init {
        Log.d("ELCELL", "INIT ELCELL")
    }

    /**
     * Toggles the element. If the map already holds this element's partId under item.key, the
     * element is removed by storing an empty ElementModel. In the bases category it is not
     * removed; only the badge is hidden. Otherwise this item replaces whatever the key held. A
     * missing map or entry makes the left side null.
     */
    fun refreshSelection() {
        if (viewModel.getMapLiveData().value?.get(item.key)?.partId == item.partId) {
            if (item.key == viewModel.basesCategoryID) {
                binding.badge.visibility = View.GONE
            } else {
                viewModel.putElement(item.key, ElementModel("", StickerItem("", ""), item.key))
            }
        } else {
            viewModel.putElement(item.key, item)
        }
    }
}
