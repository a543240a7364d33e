/*
 * Holds the paywall's offerings, package choices, loading flag, error text and customer info, and
 * starts a RevenueCat purchase of the selected package. purchase wraps the caller's callbacks in
 * PurchaseCallback, so error text and customer info reach this model's LiveData before the
 * caller's callback runs.
 */
package app.paywall

import prefs.AppPrefs
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.FragmentActivity as HostActivity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchaseWith

@Suppress("UNCHECKED_CAST")
class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {
    val loading = MutableLiveData<Boolean>()
    val offerings: MutableLiveData<Offerings> = MutableLiveData()
    val selectedPackage = MutableLiveData<Package>()
    /** The weekly and annual offers of the multiple-offers paywall; the user picks one into selectedPackage. */
    val weeklyPackage = MutableLiveData<Package>()
    val annualPackage = MutableLiveData<Package>()
    val errorMessage = MutableLiveData<String>()
    val customerInfo = MutableLiveData<CustomerInfo>()

    fun purchase(
        activity: HostActivity,
        onSuccess: (Any?, Any?) -> Any?,
        onError: (Any?, Any?) -> Any?
    ) {
        // Sets the referral code and subscription flow from preferences as subscriber attributes
        // before the purchase starts. A missing preference sends the default given here.
        Purchases.sharedInstance.setAttributes(
            mapOf(
                "referral" to "${AppPrefs.sharedPreferences.getString("REFERRAL_CODE", "")}",
                "subscription_flow" to "${AppPrefs.sharedPreferences.getString("SUBSCRIPTION_FLOW", "")}"
            )
        )

        // With no package selected, nothing is purchased and neither callback ever runs.
        selectedPackage.value?.let {
            val purchaseParams =
                PurchaseParams.Builder(activity, it).build()

            // The two PurchaseCallback instances differ only in kind, which selects their casts
            // and their state updates.
            Purchases.sharedInstance.purchaseWith(
                purchaseParams,
                onError = PurchaseCallback(this, onError, 0),
                onSuccess = PurchaseCallback(this, onSuccess, 1)
            )
        }
    }
}
