package app.binding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.WelcomeBinder
import com.google.android.exoplayer2.ui.PlayerView

/** Binding of fragment_welcome: the looping video, the title, and the skip and next buttons. */
class FragmentWelcomeBinding(
    private val rootView: ConstraintLayout,
    val nextButton: Button,
    val playerView: PlayerView,
    val skipButton: TextView,
    val titleText: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentWelcomeBinding = WelcomeBinder(view)
    }
}
