package app

import androidx.viewpager2.widget.ViewPager2
import com.braritor.emojiup.R
import com.google.android.material.tabs.TabLayout
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingPagerTest {
    @Test
    fun threePagesWithTabsAndATabTapTurnsThePage() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        host.walkTo("onBoardingFragment")
        val pager = host.find<ViewPager2>(R.id.pager)!!
        val tabs = host.find<TabLayout>(R.id.tabs)!!
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, tabs.tabCount)
        tabs.getTabAt(2)!!.select()
        host.settle(500)
        assertEquals(2, pager.currentItem)
        val titles = host.activity.resources.getStringArray(R.array.onboarding_page_titles)
        assert(host.texts().contains(titles[2]))
    }
}
