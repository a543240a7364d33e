/*
 * Wraps a layout whose only bound child is a ViewPager2. The pager is looked up by id under the
 * given root, and the lookup fails at once when it is absent, so no half-built binding is
 * returned.
 */
package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.braritor.emojiup.R

/** Binding of fragment_emoji_story: the pager of story pages. */
class FragmentEmojiStoryBinding(
    private val rootView: ConstraintLayout,
    val pager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentEmojiStoryBinding {
            val id = R.id.story_pager
            // A null result from the descendant search becomes a NullPointerException carrying the
            // resource name of story_pager.
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must itself be a ConstraintLayout; any other root class makes this cast
            // throw ClassCastException.
            return FragmentEmojiStoryBinding(view as ConstraintLayout, pager)
        }
    }
}
