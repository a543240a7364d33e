/*
 * Handles clicks on the emoji pack paywall, and kind picks the action. Kind 0 buys the pack's
 * purchasePackage, kind 1 navigates at random to one of two follow-up destinations, and any other
 * value opens the second pack paywall screen. A purchase shows the loading view and passes
 * PackPurchaseCallback kinds 0 and 1 as the success and error handlers.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiPackFragment

class PackPaywallClickListener(
    val fragment: PaywallEmojiPackFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = fragment
                fragment.binding!!.loadingView.setVisibility(View.VISIBLE)
                // purchasePackage is lateinit; an unset one counts as missing
                val pkg = try {
                    fragment.purchasePackage
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                // If there is no package, the loading view shown above is hidden again and nothing
                // is bought.
                if (pkg != null) {
                    fragment.billingViewModelStore
                        .purchasePackage(fragment.requireActivity(), pkg, PackPurchaseCallback(fragment, 0), PackPurchaseCallback(fragment, 1))
                } else {
                    fragment.binding!!.loadingView.setVisibility(View.GONE)
                }
            }
            1 -> {
                val intRange = 1..2
                // Both outcomes are equally likely. On 1 the fragment's packIndex is sent as
                // catImageId, and on 2 a fixed 1 is sent to the other destination.
                val randomIndex = intRange.random()
                if (randomIndex != 1) {
                    if (randomIndex == 2) {
                        fragment.findNavController().navigate(
                            R.id.action_paywallEmojiPackFragment_to_paywallEmojiDestroyFragment2, Bundle().apply { putInt("catImageId", 1) }
                        )
                    }
                } else {
                    fragment.findNavController().navigate(
                        R.id.action_paywallEmojiPackFragment_to_paywallEmojiDestroyFragment,
                        Bundle().apply { putInt("catImageId", fragment.packIndex) }
                    )
                }
            }
            else -> {
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_paywallEmojiPackFragment_to_paywallEmojiPackFragment2))
            }
        }
    }
}
