/*
 * Holds the paywall's billing state as LiveData and drives the RevenueCat calls that fill it. On
 * construction it makes sure a Firebase Functions instance is registered for the "europe-west3"
 * region, then requests the current offerings, which PurchasesCallback with type 0 spreads across
 * the package LiveData. refreshCustomerInfo sends customer info through PurchasesCallback type 1,
 * which sets proStatus from the entitlement named by entitlementId. purchasePackage tags the
 * customer with stored referral and flow attributes, then starts a store purchase and hands the
 * outcome to the caller's lambdas.
 */
package app.billing

import com.google.firebase.FirebaseApp
import prefs.AppPrefs
import com.google.firebase.functions.FunctionsMultiResourceComponent
import androidx.fragment.app.FragmentActivity as HostActivity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.internal.Preconditions
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith

class PaywallViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Key looked up in CustomerInfo.entitlements by PurchasesCallback to decide proStatus.
     */
    val entitlementId = "pro"

    init {
        val firebaseApp = FirebaseApp.getInstance()
        Preconditions.checkNotNull(firebaseApp, "You must call FirebaseApp.initializeApp first.")
        Preconditions.checkNotNull("europe-west3")
        val functionsComponent = firebaseApp.get(FunctionsMultiResourceComponent::class.java)
        Preconditions.checkNotNull(functionsComponent, "Functions component does not exist.")
        // Creates the Functions instance for the region unless one already exists.
        synchronized(functionsComponent) {
            // The check and the store both happen while holding the component's lock, so two view
            // models built at once cannot each create and register an instance for the region.
            if (functionsComponent.instances["europe-west3"] == null) {
                val functionsInstance = functionsComponent.factory.create()
                functionsComponent.instances["europe-west3"] = functionsInstance
            }
        }
        MutableLiveData<Any>()
    }

    /**
     * Starts as false, so observers see non-pro until customer info has been loaded.
     */
    val proStatus = MutableLiveData<Boolean>().apply { value = false }
    val offerings = MutableLiveData<List<Package>>()
    /**
     * Each single-package LiveData stays unset until a loaded offering contains a package of that
     * type or custom identifier.
     */
    val annualPackage = MutableLiveData<Package>()
    val monthlyPackage = MutableLiveData<Package>()
    val weeklyPackage = MutableLiveData<Package>()
    val unlockPackPackage = MutableLiveData<Package>()
    val unlockEmojiEditorPackage = MutableLiveData<Package>()
    val goldenTicketPackage = MutableLiveData<Package>()
    val specialGiftPackage = MutableLiveData<Package>()

    /**
     * Declared after the LiveData fields so that, under Kotlin's declaration-order initialization,
     * they already exist when PurchasesCallback writes into them.
     */
    init {
        Purchases.sharedInstance.getOfferingsWith(
            onError = {
            },
            onSuccess = PurchasesCallback(this, 0)
        )
    }

    /** MainActivity's name for refreshCustomerInfo, called once when the activity is created. */
    fun attach(activity: HostActivity?) = refreshCustomerInfo(activity)

    /**
     * A successful result reaches PurchasesCallback type 1 and updates proStatus, while an error
     * leaves proStatus unchanged.
     */
    fun refreshCustomerInfo(activity: HostActivity?) {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = {
            },
            onSuccess = PurchasesCallback(this, 1)
        )
    }

    fun purchasePackage(
        activity: HostActivity?,
        selectedPackage: Package,
        onSuccess: (StoreTransaction?, CustomerInfo) -> Unit,
        onError: (PurchasesError, Boolean) -> Unit
    ) {
        // Attributes are set before the purchase so they are recorded on the customer making it,
        // and a missing preference is sent as the empty default.
        Purchases.sharedInstance.setAttributes(
            mapOf(
                "referral" to AppPrefs.sharedPreferences
                    .getString("REFERRAL_CODE", "").toString(),
                "subscription_flow" to AppPrefs.sharedPreferences
                    .getString("SUBSCRIPTION_FLOW", "").toString(),
            )
        )
        // A null activity throws NullPointerException here, before any purchase is started.
        val purchaseParams = PurchaseParams.Builder(activity!!, selectedPackage).build()
        // The error lambda's second argument reports whether the user cancelled the purchase.
        Purchases.sharedInstance.purchaseWith(
            purchaseParams,
            onError = { error, userCancelled ->
                onError.invoke(error, userCancelled)
            },
            onSuccess = { transaction, customerInfo ->
                onSuccess.invoke(transaction, customerInfo)
            }
        )
    }
}
