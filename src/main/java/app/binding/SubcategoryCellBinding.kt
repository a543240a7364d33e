package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Binding of cell_subcategory, one subcategory of the editor's part list: its title, the grid of
 * parts and the expand toggle (text and arrow). SubCategoryDelegate looks the views up.
 */
class SubcategoryCellBinding(
    private val rootView: ConstraintLayout,
    val expandText: AppCompatTextView,
    val expandIcon: AppCompatImageView,
    val recyclerView: RecyclerView,
    val title: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
