/*
 * Gives typed access to the update dialog's image and button; bind requires both children and a
 * ConstraintLayout root.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/** Binding of dialog_update_app: the picture and the update-now button. */
class DialogUpdateAppBinding(
    private val rootView: ConstraintLayout,
    val imgUpdateNow: AppCompatImageView,
    val btnUpdateNow: AppCompatButton
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DialogUpdateAppBinding {
            // id is reassigned before each lookup so the thrown message names the child that
            // failed. With the image present and the button absent, it names btn_update_now; with
            // the image absent, the button is never searched.
            var id = R.id.img_update_now
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (image != null) {
                id = R.id.btn_update_now
                val button = ViewBindings.findChildViewById<AppCompatButton>(view, id)
                if (button != null) {
                    return DialogUpdateAppBinding(view as ConstraintLayout, image, button)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
