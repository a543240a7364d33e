package app.binding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of the editor's action bar (left_menu_layout): the undo icon, the save button and the
 * menu image.
 */
class LeftMenuLayoutBinding(
    private val rootView: ConstraintLayout,
    val menuIcon: AppCompatImageView,
    val menuButton: AppCompatButton,
    val menuImage: ImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
