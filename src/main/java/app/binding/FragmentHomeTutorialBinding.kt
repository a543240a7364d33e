package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.HomeTutorialBinder

/**
 * Binding of fragment_home_tutorial, the tutorials hub: the sticker and pack tutorial cards with
 * their pictures and arrows, the six tutorial buttons and the game button.
 */
class FragmentHomeTutorialBinding(
    private val rootView: ConstraintLayout,
    val stickerTutorialCard: CardView,
    val packTutorialCard: CardView,
    val packTutorialButton: ConstraintLayout,
    val favoriteTutorialButton: ConstraintLayout,
    val inviteFriendsTutorialButton: ConstraintLayout,
    val createTutorialButton: ConstraintLayout,
    val emojiTutorialButton: ConstraintLayout,
    val myPacksTutorialButton: ConstraintLayout,
    val stickerTutorialImage: AppCompatImageView,
    val packTutorialImage: AppCompatImageView,
    val gameButton: AppCompatImageView,
    val stickerTutorialArrow: AppCompatImageView,
    val packTutorialArrow: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentHomeTutorialBinding = HomeTutorialBinder(view)
    }
}
