package app.binding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.ui.TutorialBindingFunction

/**
 * Binding of fragment_tutorial, the card-flip tutorial: the avatar (basis, eyes and mouth images)
 * and the panel with the two cards to pick from.
 */
class FragmentTutorialBinding(
    private val rootView: CoordinatorLayout,
    val avatarLayout: ConstraintLayout,
    val basisImageView: ImageView,
    val eyesImageView: ImageView,
    val mouthImageView: ImageView,
    val cards: TutorialCardsBinding
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTutorialBinding =
            TutorialBindingFunction.INSTANCE(view) as FragmentTutorialBinding
    }
}
