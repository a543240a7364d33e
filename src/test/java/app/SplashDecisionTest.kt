/*
 * Checks where the splash sends the user: to fragmentWelcome on first open, to homeFragment
 * otherwise, and to paywallFragment once ActivityViewModel reports FAILURE; it also checks that
 * selecting a bottom-navigation item moves the tab controller to that tab.
 */
package app

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.paywall.ActivityViewModel
import app.paywall.MainViewModel
import com.braritor.emojiup.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashDecisionTest {
    @Test
    fun firstOpenLeavesTheSplashForTheOnboardingStart() {
        assertEquals("fragmentWelcome", AppHost(firstOpen = true).destination())
    }

    @Test
    fun laterOpenGoesHomeWhereATabTapMovesToThatTab() {
        val host = AppHost(firstOpen = false)
        assertEquals("homeFragment", host.destination())
        // Setting selectedItemId acts as a tap on that item, so the tab listener navigates.
        host.find<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.personalFragment
        host.settle(500)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        // Compared by id on the controller behind the container, not by the host's destination
        // name.
        assertEquals(R.id.personalFragment, tabs.currentDestination?.id)
    }

    @Test
    fun activityFailureGoesToThePaywall() {
        val host = AppHost(firstOpen = false)
        // Once every start-up source is in (remote config may come late), nothing decides again.
        val data = ViewModelProvider(host.activity)[MainViewModel::class.java]
        // Polls in 100 ms steps until each of the four LiveData values is non-null.
        while (listOf(data.packCards, data.collections, data.myPacks, data.premiumBanners).any { it.value == null }) host.settle(100)
        // With statusMerger cleared before the walk back, only the FAILURE status set below should
        // move the host.
        data.statusMerger.value = null
        host.walkTo("splashFragment")
        ViewModelProvider(host.activity)[ActivityViewModel::class.java].status.value = ActivityViewModel.Status.FAILURE
        host.settle(500)
        assertEquals("paywallFragment", host.destination())
    }
}
