/*
 * Adapts a RevenueCat purchase result into SubscriptionViewModel state, then passes the same two
 * arguments on to a caller-supplied callback. SubscriptionViewModel.purchase builds one instance
 * per outcome, and the kind decides how p1 and p2 are cast.
 */
package app.paywall

import android.app.Application
import com.braritor.emojiup.R
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PeriodType
import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

// kind 0 handles a failed purchase, any other kind a completed one; both forward to the given callback
class PurchaseCallback(
    private val viewModel: SubscriptionViewModel,
    private val callback: (Any?, Any?) -> Any?,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val error = p1 as PurchasesError
                val success = p2 as Boolean
                // For purchaseWith's onError the Boolean is the library's user-cancelled flag, so
                // the generic error text is posted only when the user did not cancel. The callback
                // runs in both cases.
                if (!success) {
                    val message = viewModel.getApplication<Application>().getString(R.string.generic_error)
                    viewModel.errorMessage.postValue(message)
                }
                callback.invoke(error, success)
            }
            else -> {
                // The transaction is cast as nullable, matching the library's success signature.
                val transaction = p1 as StoreTransaction?
                val customerInfo = p2 as CustomerInfo
                viewModel.customerInfo.postValue(customerInfo)

                // A trial start is logged only when the pro entitlement exists, is in a trial
                // period and has a non-null identifier. A missing entitlement makes the comparison
                // false.
                if (customerInfo.entitlements["pro"]?.periodType == PeriodType.TRIAL) {
                    val entitlementId = customerInfo.entitlements["pro"]?.identifier
                    entitlementId?.let {
                        val bundle = Bundle().apply { putString("entitlement_id", it) }
                        Firebase.analytics.logEvent("start_trial_android", bundle)
                    }
                }
                callback.invoke(transaction, customerInfo)
            }
        }
    }
}
