/*
 * Full-screen ad content callback whose failure, shown and dismissed hooks all do nothing.
 */
package appsetup

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullscreenAdCallback : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    override fun onAdShowedFullScreenContent() {}

    override fun onAdDismissedFullScreenContent() {}
}
