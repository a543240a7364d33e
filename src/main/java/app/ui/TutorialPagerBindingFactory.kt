/*
 * Builds the tutorial pager binding from an inflated root view. Eight child ids are looked up in
 * sequence, and the first one absent stops construction with a NullPointerException that names its
 * resource. Six views go into the binding, among them the header and tutorial texts that the page
 * change callback toggles and fills, plus the ViewPager2 and the TabLayout dots. pager_layout and
 * next_text are required but not kept.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.FragmentTutorialPagerBinding
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBindings
import com.braritor.emojiup.R

object TutorialPagerBindingFactory : (View) -> FragmentTutorialPagerBinding {
    override fun invoke(view: View): FragmentTutorialPagerBinding {
        val id = R.id.container
        // getResourceName runs only on failure, so a lookup that succeeds never touches resources.
        val rootId = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.pager_layout
        // The result is dropped; this lookup only requires pager_layout to exist.
        ViewBindings.findChildViewById<ConstraintLayout>(view, id2) ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.dots
        val dots = ViewBindings.findChildViewById<TabLayout>(view, id3) ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.header_text
        val headerText = ViewBindings.findChildViewById<AppCompatTextView>(view, id4) ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.next_text
        // next_text is likewise only checked, since it is not among the binding's arguments.
        ViewBindings.findChildViewById<TextView>(view, id5) ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id6 = R.id.tutorial_close_button
        val tutorialCloseButton = ViewBindings.findChildViewById<AppCompatTextView>(view, id6) ?: run {
            val resourceName = view.resources.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id7 = R.id.tutorial_text
        val tutorialText = ViewBindings.findChildViewById<AppCompatTextView>(view, id7) ?: run {
            val resourceName = view.resources.getResourceName(id7)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id8 = R.id.viewpager
        val viewpager = ViewBindings.findChildViewById<ViewPager2>(view, id8) ?: run {
            val resourceName = view.resources.getResourceName(id8)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root view must be a ConstraintLayout; otherwise the cast throws ClassCastException
        // after all eight lookups have passed.
        return FragmentTutorialPagerBinding(view as ConstraintLayout, rootId, dots, headerText, tutorialCloseButton, tutorialText, viewpager)
    }
}
