/*
 * Handles the result of a purchase on the multiple-offers paywall, index 0 for a completed
 * transaction with customer info and any other index for an error.
 */
package app.callbacks

import android.widget.Toast
import navigation.NavHelper
import app.util.callback.BinaryCallback
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallMultipleOffersFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

class PurchaseResultHandler(
    private val fragment: PaywallMultipleOffersFragment,
    private val index: Int
) : BinaryCallback {
    override fun invoke(p1: Any, p2: Any) {
        when (index) {
            0 -> {
                val transaction = p1 as StoreTransaction
                val customerInfo = p2 as CustomerInfo
                val entitlement = customerInfo.entitlements[fragment.billingStore.entitlementId]
                if (entitlement?.isActive == true) {
                    fragment.billingStore.proStatus.postValue(true)
                    // With an active entitlement the back stack is popped here and again just
                    // below, so a successful purchase goes back two destinations and any other
                    // outcome goes back one.
                    NavHelper.findNavController(fragment).popBackStack()
                }
                NavHelper.findNavController(fragment).popBackStack()
            }
            else -> {
                val error = p1 as PurchasesError
                val userCancelled = p2 as Boolean
                // Errors and cancellations show the same long toast and leave the screen open.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed), Toast.LENGTH_LONG).show()
            }
        }
    }
}
