/*
 * Wraps cell_container so a category page's subcategory list is reachable as a typed field.
 * inflate builds the view and passes it to bind, which requires the list to be present.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * Binding of cell_container, one category page of the editor's part list: the list of its
 * subcategories.
 */
class EditorContainerCellBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditorContainerCellBinding {
            // Inflating with attachToParent false still lets parent supply layout params. The view
            // is added to parent only when the caller asks, and a null parent with true adds
            // nothing.
            val view = inflater.inflate(R.layout.cell_container, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): EditorContainerCellBinding {
            val id = R.id.recycler_subcategories
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return EditorContainerCellBinding(view as ConstraintLayout, recyclerView)
        }
    }
}
