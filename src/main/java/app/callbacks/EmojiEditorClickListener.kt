/*
 * Handles clicks on the emoji editor paywall, and kind picks the action. Kind 0 buys the
 * fragment's selected package, kind 1 navigates at random to one of two follow-up destinations,
 * and any other value navigates to the emoji editor screen. A purchase shows the loading view and
 * hands the result to two EmojiEditorPurchaseCallback instances, kind 0 for success and kind 1 for
 * error, and both of these hide the loading view again.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiEditorFragment

class EmojiEditorClickListener(
    val fragment: PaywallEmojiEditorFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = fragment
                // The loading view is shown before the package check, so both branches below must
                // hide it. binding!! throws if the fragment's binding is null, so this must run
                // only while the fragment's view exists.
                fragment.binding!!.loadingView.setVisibility(View.VISIBLE)
                // selectedPackage stays null until the unlock_emoji_editor package arrives
                val pkg = fragment.selectedPackage
                if (pkg != null) {
                    fragment.billingViewModelStore
                        .purchasePackage(fragment.requireActivity(), pkg, EmojiEditorPurchaseCallback(fragment, 0), EmojiEditorPurchaseCallback(fragment, 1))
                } else {
                    fragment.binding!!.loadingView.setVisibility(View.GONE)
                }
            }
            1 -> {
                val intRange = 1..2
                // random() returns 1 or 2 with equal chance. On 1 the fragment's variant is passed
                // as catImageId, and on 2 a fixed 1 is passed to the other destination.
                val randomIndex = intRange.random()
                if (randomIndex != 1) {
                    if (randomIndex == 2) {
                        fragment.findNavController().navigate(
                            R.id.action_emojiEditorFragment2_to_paywallEmojiEditorDestroyFragment2, Bundle().apply { putInt("catImageId", 1) }
                        )
                    }
                } else {
                    fragment.findNavController().navigate(
                        R.id.action_emojiEditorFragment2_to_paywallEmojiDestroyFragment,
                        Bundle().apply { putInt("catImageId", fragment.variant) }
                    )
                }
            }
            else -> {
                fragment.findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_emojiEditorFragment2_to_emojiEditorFragment))
            }
        }
    }
}
