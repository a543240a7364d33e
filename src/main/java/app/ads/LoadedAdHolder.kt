package app.ads

import com.google.android.gms.ads.LoadAdError

/**
 * Keeps the ad a kind-0 load callback delivered (an InterstitialAd or a RewardedAd) and forwards
 * the load result to listener.
 */
class LoadedAdHolder(val listener: Listener) {
    var loadedAd: Any? = null

    interface Listener {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: LoadAdError)
    }
}
