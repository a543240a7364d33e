package app.ads

import android.util.Log
import com.braritor.emojiup.emoji.avatar.view.RewardedPackAdFragment
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Marks the pack ad as watched once the user earns the reward, so dismissing the ad goes on to
 * the export.
 */
class RewardEarnedListener(private val fragment: RewardedPackAdFragment) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        Log.d(fragment.fragmentTag, "User earned the reward.")
        fragment.adLoaded = true
    }
}
