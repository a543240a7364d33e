/*
 * Holds a single picture under a ConstraintLayout root; bind returns whatever
 * SocialTutorialPageBindingFactory builds from the given view.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.SocialTutorialPageBindingFactory

/** Binding of fragment_social_tutorial_page: one tutorial picture. */
class FragmentSocialTutorialPageBinding(
    private val rootView: ConstraintLayout,
    val tutorialImage: AppCompatImageView
) : ViewBinding {
    /**
     * Narrowed to ConstraintLayout, so no cast is needed.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentSocialTutorialPageBinding = SocialTutorialPageBindingFactory(view)
    }
}
