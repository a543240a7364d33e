package app

import android.view.View
import com.braritor.emojiup.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    /** The welcome player's state once it has loaded its video (on ExoPlayer's own thread), or after 10 s. */
    private fun playerState(host: AppHost): Int {
        val player = host.find<PlayerView>(R.id.welcome_player_view)!!.player!!
        val end = System.currentTimeMillis() + 10000
        while (player.playbackState != Player.STATE_READY && System.currentTimeMillis() < end) host.settle(100)
        return player.playbackState
    }

    @Test
    fun firstOpenPlaysTheWelcomeThenStartAsksForAReviewAndOpensTheSurveyPaywall() {
        val host = AppHost(firstOpen = true)
        assertEquals("fragmentWelcome", host.destination())
        // The asset video loads: the player is ready, with no error.
        assertEquals(Player.STATE_READY, playerState(host))
        host.find<View>(R.id.welcome_next_button)!!.performClick()
        host.settle(1000)
        assertEquals("fragmentWelcomeEmoji", host.destination())
        assertEquals(Player.STATE_READY, playerState(host))
        assertFalse(AppPrefs.sharedPreferences.getBoolean("FIRST_OPEN", true))
        // The first start asks for a review; when the review flow ends it goes on to the survey paywall.
        host.find<View>(R.id.welcome_start_button)!!.performClick()
        host.settle(1000)
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "Review flow" in it.msg })
        assertEquals("paywallSurveyFragment", host.destination())
    }
}
