package app.binding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of the gradient title rows: variant 2 is item_gradient_title (a ConstraintLayout root),
 * variant 3 item_gradient_title_card (a CardView root). Both keep only the title.
 */
class ContainerCellBinding(
    val variant: Int,
    val titleText: TextView,
    private val rootView: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
