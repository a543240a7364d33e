package app

import android.widget.ImageView
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @Test
    fun startShowsTheSplashWithItsThreeImages() {
        val host = AppHost()
        assertEquals("splashFragment", host.destination())
        for (id in intArrayOf(R.id.splash_background, R.id.splash_app_icon, R.id.splash_background_2)) {
            assertNotNull(host.find<ImageView>(id)?.drawable)
        }
    }
}
