package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of a collection image panel (item_collection_panel): the gradient card and the tray
 * image drawn on it. variant records which layout built it.
 */
class ImagePanelBinding(
    val rootLayout: ConstraintLayout,
    val card: CardView,
    val image: AppCompatImageView,
    val variant: Int
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
