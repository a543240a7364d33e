package callback

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.RewardedPackAdFragment

/**
 * Back on the pack ad screen: returns to the pack detail by the skip action, but without an export
 * type, so nothing is exported.
 */
class PackAdBackCallback(private val fragment: RewardedPackAdFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController().navigate(R.id.action_rewardedPackAdFragment_to_avatarGalleryFragment)
    }
}
