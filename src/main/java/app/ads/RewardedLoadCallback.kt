/*
 * Passes the result of a rewarded ad load to one of three owners, picked by kind. For either
 * fragment, a loaded ad enables the watch button, sets its text and attaches a full-screen
 * callback whose second argument tells the two fragments apart. A failed load clears the
 * fragment's ad and tries to load again while its counter is below 10. Kind 0 only stores the ad
 * and notifies its listener.
 */
package app.ads

import android.util.Log
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.braritor.emojiup.emoji.avatar.view.RewardedAdFragment
import com.braritor.emojiup.emoji.avatar.view.RewardedPackAdFragment
import app.ui.FullScreenAdCallback
import com.braritor.emojiup.emoji.avatar.R

// kind selects the target type: 0 = LoadedAdHolder, 1 = RewardedAdFragment, otherwise RewardedPackAdFragment
class RewardedLoadCallback(val target: Any, val kind: Int) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        when (kind) {
            0 -> {
                val mgr = target as LoadedAdHolder
                mgr.loadedAd = ad
                mgr.listener.onAdLoaded()
            }

            1 -> {
                val fragment = target as RewardedAdFragment
                Log.d(fragment.fragmentTag, "Ad was loaded.")
                fragment.rewardedAd = ad
                (fragment.binding!!.cardView as AppCompatButton).isEnabled = true
                val text = fragment.getString(R.string.paywall_watch_ad)
                (fragment.binding!!.cardView as AppCompatButton).text = text
                // Reads back the stored ad and attaches the callback only if it is non-null.
                val showable = fragment.rewardedAd
                if (showable != null) {
                    showable.fullScreenContentCallback = FullScreenAdCallback(fragment, 0)
                }
            }

            else -> {
                val fragment = target as RewardedPackAdFragment
                Log.d(fragment.fragmentTag, "Ad was loaded.")
                fragment.rewardedAd = ad
                fragment.binding!!.watchButton.isEnabled = true
                val text = fragment.getString(R.string.paywall_watch_ad)
                fragment.binding!!.watchButton.text = text
                val showable = fragment.rewardedAd
                if (showable != null) {
                    showable.fullScreenContentCallback = FullScreenAdCallback(fragment, 1)
                }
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
                val fragment = target as RewardedAdFragment
                error.message?.let { Log.d(fragment.fragmentTag, it) }
                fragment.rewardedAd = null
                // The counter is checked before it is raised. From 9 it becomes 10 and loads once
                // more, and the next failure stops, so a count that starts at 0 allows ten
                // retries.
                if (fragment.counter < 10) {
                    fragment.counter += 1
                    fragment.loadAd()
                }
            }

            else -> {
                val fragment = target as RewardedPackAdFragment
                error.message?.let { Log.d(fragment.fragmentTag, it) }
                fragment.rewardedAd = null
                if (fragment.retryCount < 10) {
                    fragment.retryCount += 1
                    // Loads again only while the fragment has a context. Passing this keeps the
                    // same kind, so the result returns to this branch.
                    fragment.context?.let {
                        RewardedAd.load(it, "YOUR_REWARDED_PACK_AD_UNIT_ID", AdRequest.Builder().build(), this)
                    }
                }
            }
        }
    }
}
