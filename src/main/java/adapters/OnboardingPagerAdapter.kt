package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.OnboardingPageFragment

/** Pages of the onboarding pager: one [OnboardingPageFragment] per entry of [pages], in order. */
class OnboardingPagerAdapter(
    private val pages: List<OnboardingPageFragment>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]
}
