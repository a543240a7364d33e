package app.binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The two flip cards of fragment_tutorial and the panel that holds them. */
class TutorialCardsBinding(
    private val rootView: ConstraintLayout,
    val firstCard: CardItemBinding,
    val secondCard: CardItemBinding
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
