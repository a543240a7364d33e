/*
 * Receives the outcome of an emoji pack purchase, and kind fixes the expected argument types. Kind
 * 0 takes a nullable StoreTransaction and a CustomerInfo, shows a "DONE" toast and navigates to
 * the pack success screen without changing the loading view. Any other kind takes a PurchasesError
 * and a Boolean, shows an "ERROR" toast and hides the loading view.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallEmojiPackFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

class PackPurchaseCallback(
    val fragment: PaywallEmojiPackFragment,
    val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                val storeTransaction = p0 as StoreTransaction?
                val customerInfo = p1 as CustomerInfo
                Toast.makeText(fragment.requireContext(), "DONE", Toast.LENGTH_SHORT).show()
                fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_paywallEmojiPackFragment_to_paywallEmojiPackSuccessFragment))
            }
            else -> {
                // If kind does not match the argument types, these casts throw ClassCastException,
                // even though the values are not used.
                val purchasesError = p0 as PurchasesError
                val bool = p1 as Boolean
                Toast.makeText(fragment.requireContext(), "ERROR", Toast.LENGTH_SHORT).show()
                fragment.binding!!.loadingView.setVisibility(View.GONE)
            }
        }
    }
}
