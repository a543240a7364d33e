/*
 * Binds a layout made of a ViewPager2 and a TabLayout under a ConstraintLayout root, finding both
 * by id. A missing child throws a NullPointerException naming its resource, and a root of another
 * class fails the cast.
 */
package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.braritor.emojiup.R
import com.google.android.material.tabs.TabLayout

/** Binding of fragment_on_boarding: the pager of onboarding pages and its tabs. */
class FragmentOnBoardingBinding(
    private val rootView: ConstraintLayout,
    val pager: ViewPager2,
    val tabs: TabLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentOnBoardingBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The pager is looked up before the tabs, so when both are missing the error names the
            // pager's id.
            return FragmentOnBoardingBinding(view as ConstraintLayout, find(R.id.pager), find(R.id.tabs))
        }
    }
}
