package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentSocialPageBinding
import com.braritor.emojiup.R

/**
 * Builds the social page binding from an inflated view. Every listed id must be present with its
 * cast type, so a broken layout fails here instead of later.
 */
object SocialPageBindingFactory : (View) -> FragmentSocialPageBinding {
    override fun invoke(view: View): FragmentSocialPageBinding {
        val id = R.id.social_container
        // A missing id throws NullPointerException naming the resource. A view of another class
        // throws ClassCastException from the nullable cast.
        val rootId = a.a_2.f(id, view) as ConstraintLayout? ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.full_size_layout
        val rootId2 = a.a_2.f(id2, view) as ConstraintLayout? ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.retry_button
        // The result is discarded, but the lookup still makes retry_button a required view.
        a.a_2.f(id3, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.show_tutorial_button
        val fullSizeButton = a.a_2.f(id4, view) as ImageView? ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.show_tutorial_button_small
        a.a_2.f(id5, view) as ImageView? ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id6 = R.id.webpage
        a.a_2.f(id6, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id7 = R.id.try_again_tip
        a.a_2.f(id7, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id7)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id8 = R.id.webview_progressbar
        val webviewProgressBar = a.a_2.f(id8, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id8)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id9 = R.id.webview_text
        a.a_2.f(id9, view) as TextView? ?: run {
            val resourceName = view.resources.getResourceName(id9)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root must itself be a ConstraintLayout. Only five of the nine checked views reach
        // the binding.
        return FragmentSocialPageBinding(view as ConstraintLayout, rootId, rootId2, fullSizeButton, webviewProgressBar)
    }
}
