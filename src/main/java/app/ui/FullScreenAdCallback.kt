/*
 * Routes the ad SDK's full-screen events back to one of four screens, chosen by the type fixed at
 * construction. Each callback casts the held fragment to the class that type implies, so a
 * mismatched pair throws ClassCastException at the first event. When the ad is dismissed, the
 * rewarded screen reloads an ad, the pack screen navigates onward after a short wait, and both
 * save screens take their gallery action. The save screens also navigate as soon as the ad is
 * shown. Show failures only log.
 */
package app.ui

import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.RewardedAdFragment
import com.braritor.emojiup.emoji.avatar.view.RewardedPackAdFragment
import com.braritor.emojiup.emoji.avatar.view.SaveEmojiFragment
import com.braritor.emojiup.emoji.avatar.view.SavePackFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// type selects the hosting fragment: 0 rewarded ad, 1 rewarded pack ad, 2 save emoji, otherwise save pack
class FullScreenAdCallback(private val fragment: Fragment, private val type: Int) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        when(type) {
            0 -> {
                val frag = (fragment as RewardedAdFragment)
                Log.d(frag.fragmentTag, "Ad was dismissed.")

                // The card is disabled before loadAd is launched, so it cannot be tapped again
                // in the meantime.
                frag.binding!!.cardView.isEnabled = false
                // The coroutine runs in a new main-thread scope rather than the fragment's
                // lifecycle scope, so nothing cancels it when the screen goes away.
                CoroutineScope(Dispatchers.Main).launch {
                    frag.loadAd()
                }
            }
            1 -> {
                val frag = (fragment as RewardedPackAdFragment)
                Log.d(frag.fragmentTag, "Ad was dismissed.")

                // The button stays disabled while the delayed navigation is pending, so it cannot
                // start a second ad.
                frag.binding!!.watchButton.isEnabled = false
                // The bundle is built before the delay, so the export type is the one in effect
                // when the ad closed.
                val args = bundleOf("exportTypeArg" to frag.args.exportTypeArg)
                // Tied to the screen's view, so leaving the screen within the delay cancels it.
                frag.viewLifecycleOwner.lifecycleScope.launch {
                    delay(500)
                    // After 500 ms, navigation only happens if an ad is loaded at that moment;
                    // otherwise nothing moves and the button stays disabled.
                    if(frag.adLoaded) {
                        frag.findNavController().navigate(R.id.action_rewardedPackAdFragment_to_rewardedPackFragment, args)
                    }
                }
            }
            2 -> {
                val frag = (fragment as SaveEmojiFragment)
                Log.d(frag.fragmentTag, "Ad was dismissed.")
                // No nav options or extras are passed, so the action's own defaults from the graph
                // apply.
                frag.findNavController().navigate(R.id.action_saveEmojiFragment_to_avatarGalleryFragment, null, null)
            }

            else -> {
                val frag = (fragment as SavePackFragment)
                Log.d(frag.fragmentTag, "Ad was dismissed.")
                frag.findNavController().navigate(R.id.action_savePackFragment_to_avatarGalleryFragment, null, null)
            }
        }
    }

    /**
     * Failure leaves all screen state as it was, including the enabled card or button, so the user
     * can try again.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when(type) {
            0 -> {
                val frag = (fragment as RewardedAdFragment)
                Log.d(frag.fragmentTag, "Ad failed to show.")
            }
            1 -> {
                val frag = (fragment as RewardedPackAdFragment)
                Log.d(frag.fragmentTag, "Ad failed to show.")
            }
            2 -> {
                val frag = (fragment as SaveEmojiFragment)
                Log.d(frag.fragmentTag, "Ad failed to show.")
            }
            else -> {
                val frag = (fragment as SavePackFragment)
                Log.d(frag.fragmentTag, "Ad failed to show.")
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when(type) {
            0 -> {
                val frag = (fragment as RewardedAdFragment)
                Log.d(frag.fragmentTag, "Ad was shown.")
            }
            1 -> {
                val frag = (fragment as RewardedPackAdFragment)
                Log.d(frag.fragmentTag, "Ad was shown.")
            }
            2 -> {
                val frag = (fragment as SaveEmojiFragment)
                Log.d(frag.fragmentTag, "Ad showed fullscreen content.")
                // For the save screens, navigation is issued here while the ad still covers the
                // screen, and onAdDismissedFullScreenContent issues the same action again.
                frag.findNavController().navigate(R.id.action_saveEmojiFragment_to_avatarGalleryFragment, null, null)
            }

            else -> {
                val frag = (fragment as SavePackFragment)
                Log.d(frag.fragmentTag, "Ad showed fullscreen content.")
                frag.findNavController().navigate(R.id.action_savePackFragment_to_avatarGalleryFragment, null, null)
            }
        }
    }
}
