/*
 * Tests the onboarding screen the host walks to. The pager has three pages tied to three tabs, and
 * the choice list behind the page button rebinds cleanly. Observer counts on a choice's selection
 * LiveData are read through LiveData's private map. A new leading PaddingItem is then submitted to
 * check that the holder at position 0 takes the new padding.
 */
package app

import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.AdapterItem
import app.adapter.OnBoardingViewHolder
import app.adapter.PaddingItem
import app.list.ItemListAdapter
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
        // Selecting the third tab must move the pager to index 2 and put the third title from the
        // resource array on screen.
        tabs.getTabAt(2)!!.select()
        host.settle(500)
        assertEquals(2, pager.currentItem)
        val titles = host.activity.resources.getStringArray(R.array.onboarding_page_titles)
        assert(host.texts().contains(titles[2]))
    }

    @Test
    fun aTutorialChoiceReboundKeepsOneSelectionObserverAndANewLeadingPaddingIsApplied() {
        val host = AppHost(firstOpen = false, settleMillis = 1000)
        host.walkTo("onBoardingFragment")
        // The page button leads to the step list, which has a choice holder at position 1.
        host.find<View>(R.id.onboarding_page_button)!!.performClick()
        host.settle(1500)
        val list = host.find<RecyclerView>(R.id.onb_step_list)!!
        val choice = list.findViewHolderForAdapterPosition(1) as OnBoardingViewHolder
        val selection = choice.viewModel.liveData
        // The observer map is read by reflection because LiveData keeps it private.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(selection)
        fun count() = observers.javaClass.getMethod("size").invoke(observers) as Int
        val before = count()
        val adapter = list.adapter as ItemListAdapter
        // Two rebinds must leave the count unchanged, so each bind must swap its observer and not
        // add another.
        repeat(2) { adapter.currentList[1].bindViewHolder(choice, 1) }
        assertEquals(before, count())
        // Scrolls back so position 0 is laid out and its current start padding can be read.
        list.scrollToPosition(0)
        host.settle(300)
        val start = list.findViewHolderForAdapterPosition(0)!!.itemView.paddingStart
        // Replaces the first item with a PaddingItem that keeps the current start padding and sets
        // 40 at the end. The rest of the list is unchanged.
        adapter.submitList(listOf<AdapterItem>(PaddingItem(start, 40)) + adapter.currentList.drop(1))
        host.settle(500)
        // The holder at position 0 must take the new end padding, 40, rather than keep what it
        // had.
        assertEquals(40, list.findViewHolderForAdapterPosition(0)!!.itemView.paddingEnd)
    }
}
