package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.ui.TutorialPagerBindingFactory
import com.google.android.material.tabs.TabLayout

/**
 * Binding of fragment_tutorial_pager: the title, the pager of tutorial pictures with its dots, the
 * text of the current page, the close button and the finish button shown on the last page.
 */
class FragmentTutorialPagerBinding(
    private val rootView: ConstraintLayout,
    val container: ConstraintLayout,
    val dots: TabLayout,
    val headerText: AppCompatTextView,
    val tutorialCloseButton: AppCompatTextView,
    val tutorialText: AppCompatTextView,
    val viewpager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The title above the pager. */
    val titleText: AppCompatTextView get() = headerText

    /** The pager of tutorial pictures. */
    val imageView: ViewPager2 get() = viewpager

    /** The page dots. */
    val contentLayout: TabLayout get() = dots

    /** The finish button of the last page. */
    val cardView: ConstraintLayout get() = container

    /** The close button. */
    val iconView: AppCompatTextView get() = tutorialCloseButton

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentTutorialPagerBinding = TutorialPagerBindingFactory(view)
    }
}
