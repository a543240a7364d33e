/*
 * Handles a RevenueCat result like PurchaseCallback, but for PurchaseViewModel and with nothing
 * forwarded afterwards. A failure posts the generic error text into priceText; a success posts the
 * CustomerInfo into statusText and may log a trial start.
 */
package app.paywall

import android.app.Application
import com.braritor.emojiup.R
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction

// kind 0 handles a failed purchase, any other kind a completed one
class PurchaseHandler(
    private val viewModel: PurchaseViewModel,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // The bare cast only checks the type and throws ClassCastException if p1 is not a
                // PurchasesError.
                p1 as PurchasesError
                val success = p2 as Boolean
                // As in PurchaseCallback, the text is posted only when this Boolean is false.
                if (!success) {
                    val message = viewModel.getApplication<Application>().getString(R.string.generic_error)
                    viewModel.priceText.postValue(message)
                }
            }
            else -> {
                p1 as StoreTransaction
                val customerInfo = p2 as CustomerInfo
                viewModel.statusText.postValue(customerInfo)

                // Logs start_trial_android with the entitlement id only for a pro entitlement in
                // its trial period.
                if (customerInfo.entitlements["pro"]?.periodType == PeriodType.TRIAL) {
                    val entitlementId = customerInfo.entitlements["pro"]?.identifier
                    entitlementId?.let {
                        val bundle = Bundle().apply { putString("entitlement_id", it) }
                        Firebase.analytics.logEvent("start_trial_android", bundle)
                    }
                }
            }
        }
    }
}
