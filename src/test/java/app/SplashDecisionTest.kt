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
        host.find<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.personalFragment
        host.settle(500)
        val tabs = Navigation.findNavController(host.activity, R.id.container)
        assertEquals(R.id.personalFragment, tabs.currentDestination?.id)
    }

    @Test
    fun activityFailureGoesToThePaywall() {
        // Once the start-up data is in, the splash waits again until the activity reports.
        val host = AppHost(firstOpen = false)
        ViewModelProvider(host.activity)[MainViewModel::class.java].statusMerger.value = null
        host.walkTo("splashFragment")
        ViewModelProvider(host.activity)[ActivityViewModel::class.java].status.value = ActivityViewModel.Status.FAILURE
        host.settle(500)
        assertEquals("paywallFragment", host.destination())
    }
}
