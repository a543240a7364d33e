/*
 * Keeps the tutorial pager screen in step with the selected page by toggling the finish controls
 * and showing that page's text.
 */
package app.ui

import com.braritor.emojiup.emoji.avatar.view.SocialTutorialPagerFragment
import androidx.viewpager2.widget.ViewPager2

class TutorialPageChangeCallback(
    val tutorialPages: List<String>,
    val fragment: SocialTutorialPagerFragment,
    val pageTexts: List<CharSequence>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val fragment = fragment
        // On the last page the finish controls replace the header text
        if (position == tutorialPages.size - 1) {
            fragment.binding.headerText.setVisibility(8)
            fragment.binding.container.setVisibility(0)
        } else {
            fragment.binding.headerText.setVisibility(0)
            fragment.binding.container.setVisibility(8)
        }
        // pageTexts needs an entry for every page position, or this get throws.
        fragment.binding.tutorialText.setText(pageTexts.get(position))
    }
}
