/*
 * Handles taps on the rewarded pack ad screen, with the action fixed per view when the listener is
 * attached. Showing the ad hands reward handling to RewardEarnedListener. Dismissal is handled by
 * the FullScreenAdCallback set on the ad.
 */
package app.ui

import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ads.RewardEarnedListener
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.RewardedPackAdFragment

class RewardedPackAdClickListener(private val fragment: RewardedPackAdFragment, private val action: Int) :
    View.OnClickListener {
    /**
     * action 0 shows the rewarded ad. Any other value skips it and goes on to the export.
     */
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                // With no ad loaded, a tap only logs, and the user has to tap again once loading
                // finishes.
                if (fragment.rewardedAd != null) {
                    fragment.rewardedAd?.show(
                        fragment.requireActivity(),
                        RewardEarnedListener(fragment)
                    )

                } else {
                    Log.d(fragment.fragmentTag, "The rewarded ad wasn't ready yet.")
                }
            }

            else -> {
                // The export type is forwarded unchanged, so the next screen exports to the same
                // target this screen was opened for.
                val args = bundleOf("exportTypeArg" to fragment.args.exportTypeArg)
                fragment.findNavController()
                    .navigate(R.id.action_rewardedPackAdFragment_to_avatarGalleryFragment, args)
            }
        }
    }
}
