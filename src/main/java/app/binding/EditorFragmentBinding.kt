package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.editor.EditorBindingFactory

/**
 * Binding of fragment_editor: the emoji preview (background, override, layer image, stroke and the
 * container the layer images are stacked in), the action bar, the close button, and the two menus:
 * the categories on the right and the parts of each category on the left.
 */
class EditorFragmentBinding(
    private val rootView: MotionLayout,
    val backgroundImage: AppCompatImageView,
    val backgroundOverride: AppCompatImageView,
    val layerImage: AppCompatImageView,
    val stroke: AppCompatImageView,
    val leftMenuLayout: LeftMenuLayoutBinding,
    val layersContainer: ConstraintLayout,
    val closeButton: View,
    val motionLayout: MotionLayout,
    val rightMenuRecyclerView: RecyclerView,
    val leftMenuRecyclerView: RecyclerView
) : ViewBinding {
    override fun getRoot(): MotionLayout = rootView

    /** The part list, whose layout is frozen while a subcategory expands. */
    val lockedRecycler: RecyclerView get() = leftMenuRecyclerView

    /** The category menu, which snaps to its entries. */
    val snapRecycler: RecyclerView get() = rightMenuRecyclerView

    companion object {
        @JvmStatic
        fun bind(view: View): EditorFragmentBinding = EditorBindingFactory.BINDER(view)
    }
}
