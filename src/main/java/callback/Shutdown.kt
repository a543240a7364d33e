package callback

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.RewardedPackAdFragment

/**
 * Back on the pack ad screen skips the ad the same way its skip image does: to the gallery.
 */
class Shutdown(private val fragment: RewardedPackAdFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController().navigate(R.id.action_rewardedPackAdFragment_to_avatarGalleryFragment)
    }
}
