package appsetup

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import android.os.Bundle
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import io.flutter.plugin.common.MethodChannel

/**
 * Reports the outcome of a purchase through [continuation].
 *
 * With [id] 0 it receives a [PurchasesError] and the user-cancelled flag and, unless the
 * user cancelled, reports `false`. Otherwise it receives the [StoreTransaction] and the
 * [CustomerInfo], logs the start of a trial of the `pro` entitlement and reports `true`.
 */
class PurchaseResultHandler(
    private val owner: FlutterSetup,
    private val resultMap: HashMap<String, Any>,
    private val continuation: MethodChannel.Result,
    private val id: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(
        first: Any?,
        second: Any?,
    ) {
        when (id) {
            0 -> {
                // These casts throw ClassCastException if the arguments do not match the type
                // implied by id.
                val error = first as PurchasesError
                val userCancelled = second as Boolean
                // A cancelled purchase completes nothing, so continuation stays pending in that
                // case.
                if (!userCancelled) {
                    owner.subscriptionViewModel.priceText.postValue("Error on purchase")
                    resultMap["result"] = false
                    continuation.success(resultMap)
                }
            }
            else -> {
                val transaction = first as StoreTransaction?
                val customerInfo = second as CustomerInfo
                owner.subscriptionViewModel.statusText.postValue(customerInfo)
                // A missing pro entitlement gives null, so no trial is logged.
                val ent = customerInfo.entitlements["pro"]
                if (ent?.periodType == PeriodType.TRIAL) {
                    val entitlementId =
                        customerInfo.entitlements["pro"]?.identifier
                    // The event is logged only when the trial entitlement has an identifier.
                    if (entitlementId != null) {
                        val analytics = Firebase.analytics
                        val bundle = Bundle()
                        bundle.putString("entitlement_id", entitlementId)
                        analytics.logEvent("start_trial_android", bundle)
                    }
                }
                // True is reported whether or not a trial was logged.
                resultMap["result"] = true
                continuation.success(resultMap)
            }
        }
    }
}
