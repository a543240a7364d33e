/*
 * Wraps cell_element, giving typed fields to the ten child views of one part cell. inflate creates
 * the view and hands it to bind, which requires every child and throws on the first one not found.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * Binding of cell_element, one part in the editor's grid: the base face under it (imageView) and
 * its placeholder, the part's image, the premium, social and overlay marks, and the selection
 * overlay, border, badge and checkmark.
 */
class ElementCellBinding(
    private val rootView: ConstraintLayout,
    val imageView: AppCompatImageView,
    val placeholder: View,
    val elementImage: AppCompatImageView,
    val premiumIcon: AppCompatImageView,
    val socialIcon: AppCompatImageView,
    val premiumOverlay: View,
    val overlay: View,
    val selectedBorder: View,
    val badge: View,
    val checkmark: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ElementCellBinding {
            val view = inflater.inflate(R.layout.cell_element, parent, false)
            // With attachToParent true and a null parent, the view is returned unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ElementCellBinding {
            // find's view type is inferred from the constructor parameter it fills, so a child
            // whose class does not match fails with ClassCastException at that argument.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the exception names the first missing
            // child in this order; for example, element_premium_icon is reported before
            // element_checkmark.
            return ElementCellBinding(
                view as ConstraintLayout,
                find(R.id.element_base_image),
                find(R.id.element_placeholder),
                find(R.id.element_image),
                find(R.id.element_premium_icon),
                find(R.id.element_social_icon),
                find(R.id.element_premium_overlay),
                find(R.id.element_overlay),
                find(R.id.element_selected_border),
                find(R.id.element_badge),
                find(R.id.element_checkmark)
            )
        }
    }
}
