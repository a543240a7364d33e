package app

import android.view.View
import com.braritor.emojiup.R
import com.google.android.exoplayer2.ui.PlayerView
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @Test
    fun firstOpenPlaysTheWelcomeThenNextAndStartGoHome() {
        val host = AppHost(firstOpen = true)
        assertEquals("fragmentWelcome", host.destination())
        assertNotNull(host.find<PlayerView>(R.id.welcome_player_view)!!.player)
        host.find<View>(R.id.welcome_next_button)!!.performClick()
        host.settle(1000)
        assertEquals("fragmentWelcomeEmoji", host.destination())
        assertNotNull(host.find<PlayerView>(R.id.welcome_player_view)!!.player)
        assertFalse(AppPrefs.sharedPreferences.getBoolean("FIRST_OPEN", true))
        println(host.texts())
        println(shadowOf(host.activity).lastRequestedPermission?.requestedPermissions?.toList())
        host.find<View>(R.id.welcome_start_button)!!.performClick()
        host.settle(1000)
        assertEquals("homeFragment", host.destination())
    }
}
