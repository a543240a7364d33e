package app

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.paywall.MainViewModel
import com.braritor.emojiup.R
import launcher.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @Test
    fun splashShowsItsThreeImagesWhileTheStartIsUndecided() {
        // The stand-ins answer at once, so the splash is shown again as it is while the start-up
        // data is still loading: a returning user whose status is not decided yet.
        val host = AppHost(firstOpen = false)
        // Once every start-up source is in (remote config may come late), nothing decides again.
        val data = ViewModelProvider(host.activity)[MainViewModel::class.java]
        while (listOf(data.packCards, data.collections, data.myPacks, data.premiumBanners).any { it.value == null }) host.settle(100)
        data.statusMerger.value = null
        host.walkTo("splashFragment")
        val ids = intArrayOf(R.id.splash_background, R.id.splash_app_icon, R.id.splash_background_2)
        assertTrue(ids.all { host.find<ImageView>(it)?.drawable != null })
        assertEquals("splashFragment", host.destination())
    }
}
