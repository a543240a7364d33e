/*
 * Turns an inflated welcome layout's root view into a FragmentWelcomeEmojiBinding by finding each
 * required child by id. Through the UnaryCallback contract, invoke takes the root as Any?, looks
 * up the children one after another, and stops at the first absent one. missingView then raises a
 * NullPointerException that carries that id's resource name. Seven found children go into the
 * binding. The title text is only checked for presence.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentWelcomeEmojiBinding
import app.util.callback.UnaryCallback
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ui.PlayerView
import com.braritor.emojiup.emoji.avatar.R

object EmojiWelcomeBinder : UnaryCallback {
    /**
     * Lookups run in the written order, so when both the gradient and the start button are absent,
     * the message names welcome_bottom_gradient.
     */
    override operator fun invoke(p1: Any?): FragmentWelcomeEmojiBinding {
        // A null view throws here, before any child lookup.
        val view = p1 as View
        val frameLayout = (ViewBindings.findChildViewById<FrameLayout>(view, R.id.welcome_bottom_gradient))
            ?: missingView(view, R.id.welcome_bottom_gradient)
        val button = (ViewBindings.findChildViewById<Button>(view, R.id.welcome_start_button))
            ?: missingView(view, R.id.welcome_start_button)
        val imageView = (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.welcome_background_image))
            ?: missingView(view, R.id.welcome_background_image)
        val secondImageView = (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.welcome_logo_image))
            ?: missingView(view, R.id.welcome_logo_image)
        val playerView = (ViewBindings.findChildViewById<PlayerView>(view, R.id.welcome_player_view))
            ?: missingView(view, R.id.welcome_player_view)
        val secondFrameLayout = (ViewBindings.findChildViewById<FrameLayout>(view, R.id.welcome_top_gradient))
            ?: missingView(view, R.id.welcome_top_gradient)
        val textView = (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.welcome_start_label))
            ?: missingView(view, R.id.welcome_start_label)
        // The title text must exist in the layout, but it is not passed to the binding.
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.welcome_title_text)) == null) {
            missingView(view, R.id.welcome_title_text)
        }
        // All children were found by this point, but a root that is not a ConstraintLayout still
        // fails here with ClassCastException.
        return FragmentWelcomeEmojiBinding(
            view as ConstraintLayout,
            frameLayout,
            button,
            imageView,
            secondImageView,
            playerView,
            secondFrameLayout,
            textView
        )
    }

    // Fails with the resource name of the first required view that the layout lacks.
    private fun missingView(view: View, id: Int): Nothing {
        // For a known id this yields the full package:type/entry name, while an id unknown to the
        // resources throws Resources.NotFoundException instead.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
