package app.binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.EmojiWelcomeBinder
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Binding of fragment_welcome_emoji: the background and logo images, the looping video between a
 * top and a bottom gradient, and the start button and label.
 */
class FragmentWelcomeEmojiBinding(
    private val rootView: ConstraintLayout,
    val bottomGradient: FrameLayout,
    val startButton: Button,
    val backgroundImage: AppCompatImageView,
    val logoImage: AppCompatImageView,
    val playerView: PlayerView,
    val topGradient: FrameLayout,
    val startLabel: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentWelcomeEmojiBinding = EmojiWelcomeBinder(view)
    }
}
