/*
 * Turns an inflated welcome layout's root view into a FragmentWelcomeBinding by finding its
 * required children by id. invoke looks up each child in turn, and missingView throws a
 * NullPointerException naming the first absent id's resource. Four children are passed on to the
 * binding, and two more are only required to exist.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentWelcomeBinding
import app.util.callback.UnaryCallback
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ui.PlayerView
import com.braritor.emojiup.emoji.avatar.R

object WelcomeBinder : UnaryCallback {
    override operator fun invoke(p1: Any?): FragmentWelcomeBinding {
        // A null or non-View argument fails this cast before any child lookup runs.
        val view = p1 as View
        // The next button is looked up first, so a layout missing both it and the player view
        // reports welcome_next_button.
        val button = (ViewBindings.findChildViewById<Button>(view, R.id.welcome_next_button))
            ?: missingView(view, R.id.welcome_next_button)
        val playerView = (ViewBindings.findChildViewById<PlayerView>(view, R.id.welcome_player_view))
            ?: missingView(view, R.id.welcome_player_view)
        val textView = (ViewBindings.findChildViewById<TextView>(view, R.id.welcome_skip_text))
            ?: missingView(view, R.id.welcome_skip_text)
        val secondTextView = (ViewBindings.findChildViewById<TextView>(view, R.id.welcome_title_text))
            ?: missingView(view, R.id.welcome_title_text)
        // The subtitle and the content layout must be present, but neither is kept in the binding.
        if ((ViewBindings.findChildViewById<TextView>(view, R.id.welcome_subtitle_text)) == null) {
            missingView(view, R.id.welcome_subtitle_text)
        }
        if ((ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_content)) == null) {
            missingView(view, R.id.layout_content)
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
        // every child was found.
        return FragmentWelcomeBinding(view as ConstraintLayout, button, playerView, textView, secondTextView)
    }

    // Fails with the resource name of the first required view that the layout lacks.
    private fun missingView(view: View, id: Int): Nothing {
        // An id that the resources do not know throws Resources.NotFoundException here instead of
        // the missing-view message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
