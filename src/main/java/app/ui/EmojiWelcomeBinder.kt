package app.ui

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentWelcomeEmojiBinding
import app.util.callback.UnaryCallback
import app.view.ViewLookup
import com.google.android.exoplayer2.ui.PlayerView

object EmojiWelcomeBinder : UnaryCallback {
    override operator fun invoke(p1: View?): FragmentWelcomeEmojiBinding {
        // A null view throws NullPointerException here, before any child lookup.
        val view = p1!!
        // Children are checked in a fixed order, and the first missing one throws, so the error
        // names only that view.
        val frameLayout = (ViewLookup.findChildViewById(2131362058, view) as FrameLayout?)
            ?: missingView(view, 2131362058)
        val button = (ViewLookup.findChildViewById(2131362073, view) as Button?)
            ?: missingView(view, 2131362073)
        val imageView = (ViewLookup.findChildViewById(2131362531, view) as AppCompatImageView?)
            ?: missingView(view, 2131362531)
        val secondImageView = (ViewLookup.findChildViewById(2131362575, view) as AppCompatImageView?)
            ?: missingView(view, 2131362575)
        val playerView = (ViewLookup.findChildViewById(2131362764, view) as PlayerView?)
            ?: missingView(view, 2131362764)
        val secondFrameLayout = (ViewLookup.findChildViewById(2131362974, view) as FrameLayout?)
            ?: missingView(view, 2131362974)
        val textView = (ViewLookup.findChildViewById(2131363087, view) as AppCompatTextView?)
            ?: missingView(view, 2131363087)
        // This view must exist in the layout but gets no field in the binding.
        if ((ViewLookup.findChildViewById(2131363112, view) as AppCompatTextView?) == null) {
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
