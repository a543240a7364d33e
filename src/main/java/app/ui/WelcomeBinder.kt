package app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentWelcomeBinding
import app.util.callback.UnaryCallback
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ui.PlayerView

object WelcomeBinder : UnaryCallback {
    /**
     * Four views are kept in the binding, and two more must exist but are only checked. The
     * TextView casts also accept subclasses such as AppCompatTextView.
     */
    override operator fun invoke(p1: Any?): FragmentWelcomeBinding {
        val view = p1 as View
        val button = (ViewBindings.findChildViewById<Button>(view, 2131362076))
            ?: missingView(view, 2131362076)
        val playerView = (ViewBindings.findChildViewById<PlayerView>(view, 2131362764))
            ?: missingView(view, 2131362764)
        val textView = (ViewBindings.findChildViewById<TextView>(view, 2131363090))
            ?: missingView(view, 2131363090)
        // EmojiWelcomeBinder also requires this id, so both layouts must keep it.
        val secondTextView = (ViewBindings.findChildViewById<TextView>(view, 2131363112))
            ?: missingView(view, 2131363112)
        if ((ViewBindings.findChildViewById<TextView>(view, 2131363113)) == null) {
            missingView(view, 2131363113)
        }
        if ((ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363137)) == null) {
            missingView(view, 2131363137)
        }
        // The root must be a ConstraintLayout or this cast throws ClassCastException.
        return FragmentWelcomeBinding(view as ConstraintLayout, button, playerView, textView, secondTextView)
    }

    // Fails with the resource name of the first required view that the layout lacks.
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
