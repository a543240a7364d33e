/*
 * Receives the outcome of a package purchase started from the emoji editor paywall, and kind fixes
 * which argument types are expected. Kind 0 takes a nullable StoreTransaction and a CustomerInfo,
 * hides the loading view, shows a "DONE" toast and navigates to the paywall success screen. Any
 * other kind takes a PurchasesError and a Boolean, hides the loading view and shows an "ERROR"
 * toast.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiEditorFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

class EmojiEditorPurchaseCallback(
    val fragment: PaywallEmojiEditorFragment,
    val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                // These casts run even though the values are not used, so arguments of other types
                // throw ClassCastException here.
                val storeTransaction = p0 as StoreTransaction?
                val customerInfo = p1 as CustomerInfo
                fragment.binding!!.loadingView.setVisibility(View.GONE)
                Toast.makeText(fragment.requireContext(), "DONE", Toast.LENGTH_SHORT).show()
                fragment.findNavController()
                    .navigate(ActionOnlyNavDirections(R.id.action_emojiEditorFragment2_to_emojiEditorPaywallSuccessFragment))
            }
            else -> {
                val purchasesError = p0 as PurchasesError
                val bool = p1 as Boolean
                fragment.binding!!.loadingView.setVisibility(View.GONE)
                Toast.makeText(fragment.requireContext(), "ERROR", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
