/*
 * Passes the result of an interstitial ad load to one of three owners, picked by kind at
 * construction. On success, each owner keeps the ad in its own way. On failure, kind 0 passes the
 * error on, kind 1 clears the stored ad, and any other kind only logs the message. If target is
 * not the type that kind expects, the cast throws ClassCastException.
 */
package app.ads

import android.util.Log
import appsetup.FlutterSetup
import appsetup.FullscreenAdCallback
import app.paywall.ActivityViewModel
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

// kind selects the target type: 0 = LoadedAdHolder, 1 = FlutterSetup, otherwise ActivityViewModel
class InterstitialLoadCallback(val target: Any, val kind: Int) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            0 -> {
                val mgr = target as LoadedAdHolder
                mgr.loadedAd = ad
                // Store the ad before notifying, so the listener can read it straight away.
                mgr.listener.onAdLoaded()
            }

            1 -> {
                val setup = target as FlutterSetup
                setup.interstitialAd = ad
                // A new callback object is attached to each loaded ad.
                ad.fullScreenContentCallback = FullscreenAdCallback()
            }

            else -> {
                val host = target as ActivityViewModel
                Log.d(host.tag, "Ad was loaded.")
                host.loadedAd.postValue(ad)
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            0 -> {
                val mgr = target as LoadedAdHolder
                mgr.listener.onAdFailedToLoad(error)
            }

            1 -> {
                val setup = target as FlutterSetup
                // Cleared so that no earlier ad stays stored after a failed load.
                setup.interstitialAd = null
            }

            else -> {
                val host = target as ActivityViewModel
                error.message?.let { Log.d(host.tag, it) }
            }
        }
    }
}
