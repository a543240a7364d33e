package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.HomeTutorialBinder
import com.braritor.emojiup.R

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

    // The expandable cards as the hub's click listener names them: the sticker card first, the
    // pack card second, each with its arrow and the social tutorial entries it unfolds.
    @JvmField val firstCard: CardView = stickerTutorialCard
    @JvmField val secondCard: CardView = packTutorialCard
    @JvmField val firstArrow: AppCompatImageView = stickerTutorialArrow
    @JvmField val secondArrow: AppCompatImageView = packTutorialArrow
    @JvmField val firstDetails: ConstraintLayout = rootView.findViewById<ConstraintLayout>(R.id.onb_hub_sticker_details)!!
    @JvmField val secondDetails: ConstraintLayout = rootView.findViewById<ConstraintLayout>(R.id.onb_hub_pack_details)!!
    val tiktokStickerTutorialButton: View = rootView.findViewById<View>(R.id.onb_hub_tiktok_sticker_button)!!
    val snapchatTutorialButton: View = rootView.findViewById<View>(R.id.onb_hub_snapchat_button)!!
    val whatsappTutorialButton: View = rootView.findViewById<View>(R.id.onb_hub_whatsapp_button)!!
    val tiktokPackTutorialButton: View = rootView.findViewById<View>(R.id.onb_hub_tiktok_pack_button)!!

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentHomeTutorialBinding = HomeTutorialBinder(view)
    }
}
