package common

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Sets up the tab of each pager page; [kind] selects the style. Kind 22 (the onboarding pager) shows
 * the tabs as dots: no title, only a description for accessibility.
 */
class TabConfigurationCallback(val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            22 -> {
                tab.text = null
                tab.contentDescription = (position + 1).toString()
            }
            else -> tab.text = (position + 1).toString()
        }
    }
}
