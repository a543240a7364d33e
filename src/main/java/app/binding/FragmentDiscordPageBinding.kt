/*
 * Holds a page's root layout and four child views as typed properties. Building the binding is
 * left to DiscordPageBinder, which bind calls with the inflated view and whose result it returns
 * unchanged.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.DiscordPageBinder

/** Binding of fragment_discord_page: the emoji, the text, the follow button and the next button. */
class FragmentDiscordPageBinding(
    private val rootView: ConstraintLayout,
    val discordButton: ConstraintLayout,
    val emojiImage: AppCompatImageView,
    val nextButton: AppCompatImageView,
    val descriptionText: AppCompatTextView
) : ViewBinding {
    /**
     * Overrides with the narrower ConstraintLayout type, so callers need no cast.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentDiscordPageBinding = DiscordPageBinder(view)
    }
}
