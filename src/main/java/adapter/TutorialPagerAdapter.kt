package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.TutorialImageFragment

/** Pages of a social tutorial: one page per asset image name. */
class TutorialPagerAdapter(
    fragment: Fragment,
    private val imageNames: List<String>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = imageNames.size

    override fun createFragment(position: Int): Fragment = TutorialImageFragment(imageNames[position])
}
