/*
 * Builds the splash screen binding from an inflated root view. Six child ids are checked in order,
 * and the first one missing raises a NullPointerException that names its resource. Only the app
 * icon and the two background images are passed into the binding. The container, loader bar and
 * text are looked up only to require that the layout contains them.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import app.binding.FragmentSplashBinding
import com.braritor.emojiup.R

object SplashBindingFactory : (View) -> FragmentSplashBinding {
    override fun invoke(view: View): FragmentSplashBinding {
        val id = R.id.splash_container
        // This is a presence check only; the container is verified but not kept.
        ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: run {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id2 = R.id.splash_app_icon
        val splashIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id2) ?: run {
            val resourceName = view.resources.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id3 = R.id.splash_background
        // splash_background becomes the left background and splash_background_2 the right one,
        // matching the order of the binding's arguments.
        val splashBackgroundLeft = ViewBindings.findChildViewById<AppCompatImageView>(view, id3) ?: run {
            val resourceName = view.resources.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id4 = R.id.splash_background_2
        val splashBackgroundRight = ViewBindings.findChildViewById<AppCompatImageView>(view, id4) ?: run {
            val resourceName = view.resources.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id5 = R.id.splash_loader_bar
        ViewBindings.findChildViewById<LinearProgressIndicator>(view, id5) ?: run {
            val resourceName = view.resources.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val id6 = R.id.splash_text
        ViewBindings.findChildViewById<MaterialTextView>(view, id6) ?: run {
            val resourceName = view.resources.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The arguments go in the order icon, left background, right background. The cast throws
        // ClassCastException if the layout root is not a ConstraintLayout.
        return FragmentSplashBinding(view as ConstraintLayout, splashIcon, splashBackgroundLeft, splashBackgroundRight)
    }
}
