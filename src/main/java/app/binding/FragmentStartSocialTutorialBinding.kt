/*
 * Holds the root and five child views of a screen that starts the social tutorial: a clickable
 * layout, a picture and three texts. bind hands the view to StartSocialTutorialBindingFactory and
 * returns its result.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.StartSocialTutorialBindingFactory

/**
 * Binding of fragment_start_social_tutorial: the start button, the picture, the skip text, the
 * headline and the title.
 */
class FragmentStartSocialTutorialBinding(
    private val rootView: ConstraintLayout,
    val button: ConstraintLayout,
    val image: AppCompatImageView,
    val skip: AppCompatTextView,
    val headline: AppCompatTextView,
    val title: AppCompatTextView
) : ViewBinding {
    /**
     * Narrowed to ConstraintLayout for callers.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentStartSocialTutorialBinding = StartSocialTutorialBindingFactory(view)
    }
}
