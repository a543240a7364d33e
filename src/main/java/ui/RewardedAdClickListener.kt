package ui

import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.emoji.avatar.view.RewardedAdFragment

/**
 * action 0 shows the rewarded ad; any other value closes the screen.
 */
class RewardedAdClickListener(private val fragment: RewardedAdFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val ad = fragment.rewardedAd
                // With no ad loaded yet the tap is only logged.
                if (ad != null) {
                    ad.show(fragment.requireActivity()) { fragment.isLoaded = true }
                } else {
                    Log.d(fragment.fragmentTag, "The rewarded ad wasn't ready yet.")
                }
            }
            else -> fragment.findNavController().popBackStack()
        }
    }
}
