/*
 * Holds a page's root, two clickable layouts, a close image and a message text. bind defers to
 * SocialPageBindingFactory with the inflated view and returns what it produces.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.SocialPageBindingFactory

/**
 * Binding of fragment_social_page: the Instagram and TikTok buttons, the close button and the
 * message.
 */
class FragmentSocialPageBinding(
    private val rootView: ConstraintLayout,
    val firstButton: ConstraintLayout,
    val secondButton: ConstraintLayout,
    val thirdButton: ImageView,
    val messageText: TextView
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentSocialPageBinding = SocialPageBindingFactory(view)
    }
}
