package pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.OnboardingPageFragment

/**
 * Page change callback of the onboarding pager; [kind] selects what it does. Kind 1 keeps only the
 * page on screen in the accessibility tree, so the pages kept offscreen are not read out.
 */
class OnboardingPageCallback(
    private val pages: List<OnboardingPageFragment>,
    val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (kind != 1) return
        pages.forEachIndexed { index, page ->
            page.view?.importantForAccessibility =
                if (index == position) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}
