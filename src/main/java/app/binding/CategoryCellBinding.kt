/*
 * Wraps the inflated cell_category layout so callers reach its two image views as typed fields.
 * inflate creates the view and hands it to bind, which looks up both children and fails fast when
 * either is absent.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * Binding of cell_category, one entry of the editor's category menu: the category's tray image
 * and the selection highlight drawn behind it.
 */
class CategoryCellBinding(
    private val rootView: FrameLayout,
    val image: ImageView,
    val imageView: ImageView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CategoryCellBinding {
            // Inflating against parent without attaching still gives the view layout params from
            // parent; it is attached separately on the next line.
            val view = inflater.inflate(R.layout.cell_category, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): CategoryCellBinding {
            // id always holds the last ID looked up, so the exception names the missing child: if
            // image_category is found but image_selected is not, the message names image_selected.
            var id = R.id.image_category
            val image = ViewBindings.findChildViewById<ImageView>(view, id)
            if (image != null) {
                id = R.id.image_selected
                val imageView = ViewBindings.findChildViewById<ImageView>(view, id)
                if (imageView != null) {
                    return CategoryCellBinding(view as FrameLayout, image, imageView)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
