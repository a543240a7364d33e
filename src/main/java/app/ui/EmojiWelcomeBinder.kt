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

object EmojiWelcomeBinder : UnaryCallback {
    override operator fun invoke(p1: Any?): FragmentWelcomeEmojiBinding {
        // A null view throws here, before any child lookup.
        val view = p1 as View
        // Children are checked in a fixed order, and the first missing one throws, so the error
        // names only that view.
        val frameLayout = (ViewBindings.findChildViewById<FrameLayout>(view, 2131362058))
            ?: missingView(view, 2131362058)
        val button = (ViewBindings.findChildViewById<Button>(view, 2131362073))
            ?: missingView(view, 2131362073)
        val imageView = (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362531))
            ?: missingView(view, 2131362531)
        val secondImageView = (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362575))
            ?: missingView(view, 2131362575)
        val playerView = (ViewBindings.findChildViewById<PlayerView>(view, 2131362764))
            ?: missingView(view, 2131362764)
        val secondFrameLayout = (ViewBindings.findChildViewById<FrameLayout>(view, 2131362974))
            ?: missingView(view, 2131362974)
        val textView = (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363087))
            ?: missingView(view, 2131363087)
        // This view must exist in the layout but gets no field in the binding.
        if ((ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363112)) == null) {
            missingView(view, 2131363112)
        }
        // The root is cast to ConstraintLayout, so any other root type throws ClassCastException.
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
