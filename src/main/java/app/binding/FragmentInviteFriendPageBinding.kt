/*
 * Gives typed access to the invite page's root and seven child views, resolved by resource id.
 * inflate builds the view tree and then hands it to bind, so both entry points share the same
 * lookups and the same failure. The first id not found under the root throws a
 * NullPointerException naming that id, and a root that is not a ConstraintLayout fails its cast.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

/**
 * Binding of fragment_invite_friend_page: the emoji and text, the back button, and the invite,
 * share, Messenger and Snapchat buttons.
 */
class FragmentInviteFriendPageBinding(
    private val rootView: ConstraintLayout,
    val emojiImage: AppCompatImageView,
    val descriptionText: TextView,
    val backButton: View,
    val inviteButton: View,
    val shareButton: View,
    val messengerButton: View,
    val snapchatButton: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentInviteFriendPageBinding {
            // Passing the parent while keeping attachToRoot false lets the parent supply
            // LayoutParams, yet returns the inflated view itself rather than the parent.
            val view = inflater.inflate(R.layout.fragment_invite_friend_page, parent, false)
            // Attachment is done by hand afterwards; with a null parent the flag has no effect and
            // the view stays detached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentInviteFriendPageBinding {
            // The local helper's type parameter is inferred from each constructor parameter, so
            // one lookup serves every view class below.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated top to bottom, so if both the emoji and the back button are
            // missing, the error names invite_emoji_image.
            return FragmentInviteFriendPageBinding(
                view as ConstraintLayout,
                find(R.id.invite_emoji_image),
                find(R.id.invite_description_text),
                find(R.id.invite_back_button),
                find(R.id.invite_button),
                find(R.id.invite_share_button),
                find(R.id.invite_messenger_button),
                find(R.id.invite_snapchat_button)
            )
        }
    }
}
