package app.ui

import com.braritor.emojiup.emoji.avatar.view.SocialTutorialPagerFragment
import kotlin.jvm.internal.Ref

class TutorialPageChangeCallback(
    val tutorialPages: Ref.ObjectRef<List<Int>>,
    val fragment: SocialTutorialPagerFragment,
    val pageTexts: Ref.ObjectRef<List<CharSequence>>
) : c1.i_2() {
    override fun c(position: Int) {
        val fragment = fragment
        // On the last page the finish controls replace the header text
        if (position == tutorialPages.element.size - 1) {
            fragment.binding.headerText.setVisibility(8)
            fragment.binding.container.setVisibility(0)
        } else {
            fragment.binding.headerText.setVisibility(0)
            fragment.binding.container.setVisibility(8)
        }
        // pageTexts needs an entry for every page, or get throws IndexOutOfBoundsException.
        fragment.binding.tutorialCloseButton.setText(pageTexts.element.get(position))
    }
}
