/*
 * Handles the result of an onboarding paywall purchase: index 0 receives a completed transaction
 * with customer info, and any other index receives an error.
 */
package app.callbacks

import android.os.Bundle
import android.widget.Toast
import navigation.NavHelper
import app.util.callback.BinaryCallback
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.paywalls.PaywallOnboardingFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

// Paywall Onboarding Fragment callbacks
class OnboardingPurchaseHandler(
    private val fragment: PaywallOnboardingFragment,
    private val index: Int
) : BinaryCallback {
    override fun invoke(p1: Any, p2: Any) {
        when (index) {
            0 -> {
                val transaction = p1 as StoreTransaction
                val customerInfo = p2 as CustomerInfo
                // A missing entitlement counts as inactive, because the safe call yields null,
                // which is not equal to true.
                val entitlement = customerInfo.entitlements[fragment.billingStore.entitlementId]
                if (entitlement?.isActive == true) {
                    // postValue delivers on the main thread later, so observers may see the pro
                    // status only after navigation has started.
                    fragment.billingStore.proStatus.postValue(true)
                    val bundle = Bundle()
                    // Navigates with an empty bundle and no nav options.
                    // mainFragment clears the whole stack on its way home, so nothing is popped after it.
                    NavHelper.findNavController(fragment).navigate(R.id.mainFragment, bundle, null)
                } else {
                    // Without an active entitlement the purchase screen is simply left by one step
                    // back.
                    NavHelper.findNavController(fragment).popBackStack()
                }
            }
            else -> {
                val error = p1 as PurchasesError
                val userCancelled = p2 as Boolean
                // The toast text is the same for every error and for a cancelled purchase.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.failed), Toast.LENGTH_LONG).show()
            }
        }
    }
}
