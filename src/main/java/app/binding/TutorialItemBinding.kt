/*
 * Inflates item_tutorial_step and wraps the inflated root together with its image view. Each
 * choice in a tutorial step's list gets one of these bindings.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.braritor.emojiup.R

/**
 * Binding of item_tutorial_step, one choice of a tutorial step's list: its image in a frame.
 */
class TutorialItemBinding(val rootLayout: ConstraintLayout, val imageView: ImageView) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TutorialItemBinding {
            // The cast below needs the returned view to be a ConstraintLayout. The inflater
            // returns the layout's own root only when attachToParent is false.
            val root = inflater.inflate(R.layout.item_tutorial_step, parent, attachToParent)
            // A missing onb_item_image makes findViewById return null, and the !! then throws a
            // NullPointerException.
            return TutorialItemBinding(
                root as ConstraintLayout,
                root.findViewById<ImageView>(R.id.onb_item_image)!!
            )
        }
    }
}
