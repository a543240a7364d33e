// Stand-in for RevenueCat's Purchases SDK (com.revenuecat.purchases.Purchases): configured once by
// the app, then reached through sharedInstance. It keeps the subscriber attributes the app sets and
// answers as the store would for a user who has bought nothing: offerings come from the local
// catalog (StandInCatalog) so paywalls can show prices, customer info has no entitlements, and every
// purchase ends in PurchaseNotAllowedError, as no store is reachable from this host. Results come
// back on the main thread, as the SDK delivers them. The one way to a completed purchase is the
// private storeApprovals count, which nothing in the app reads or writes: only test code sets it
// (by reflection), to stand for a store that approves the next purchases.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor(private val context: Context) {
    private val attributes = HashMap<String, String>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /** Entitlements bought through this instance: each completed purchase grants "pro", as the app's products do. */
    private val entitlements = HashMap<String, EntitlementInfo>()

    /** Adds the device identifiers ($androidId, $ip) to the subscriber attributes. */
    fun collectDeviceIdentifiers() {
        setAttribute("\$androidId", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        setAttribute("\$ip", "true")
    }

    fun setAdjustID(adjustID: String?) = setAttribute("\$adjustId", adjustID)

    fun setOnesignalID(onesignalID: String?) = setAttribute("\$onesignalId", onesignalID)

    fun setFirebaseAppInstanceID(firebaseAppInstanceID: String?) =
        setAttribute("\$firebaseAppInstanceId", firebaseAppInstanceID)

    fun setAttributes(attributes: Map<String, String?>) {
        for ((key, value) in attributes) setAttribute(key, value)
    }

    /** A null value deletes the attribute, as in the SDK. */
    private fun setAttribute(key: String, value: String?) {
        synchronized(attributes) {
            if (value == null) attributes.remove(key) else attributes[key] = value
        }
        log(LogLevel.DEBUG, "Subscriber attribute $key = $value")
    }

    internal fun getOfferings(onError: (PurchasesError) -> Any?, onSuccess: (Offerings) -> Any?) {
        val offerings = StandInCatalog.offerings()
        mainHandler.post { onSuccess(offerings) }
    }

    internal fun getCustomerInfo(onSuccess: (CustomerInfo) -> Unit) {
        val info = customerInfo()
        mainHandler.post { onSuccess(info) }
    }

    internal fun purchase(
        activity: Activity,
        packageToPurchase: Package,
        onError: (PurchasesError, Boolean) -> Unit,
        onSuccess: (StoreTransaction, CustomerInfo) -> Unit
    ) {
        log(LogLevel.DEBUG, "Purchase started for ${packageToPurchase.identifier} from ${activity.localClassName}")
        if (takeStoreApproval()) {
            val productId = packageToPurchase.product.id
            val transaction = StoreTransaction("GPA.standin-${System.currentTimeMillis()}", listOf(productId), System.currentTimeMillis())
            synchronized(entitlements) { entitlements[ENTITLEMENT] = EntitlementInfo(ENTITLEMENT, true, PeriodType.NORMAL) }
            val info = customerInfo()
            mainHandler.post {
                log(LogLevel.DEBUG, "Purchase of $productId completed")
                onSuccess(transaction, info)
            }
            return
        }
        val error = PurchasesError(
            PurchasesErrorCode.PurchaseNotAllowedError,
            "No store is available to this app, so ${packageToPurchase.product.id} cannot be bought."
        )
        mainHandler.post {
            log(LogLevel.ERROR, error.toString())
            onError(error, false)
        }
    }

    private fun customerInfo() = CustomerInfo(EntitlementInfos(synchronized(entitlements) { HashMap(entitlements) }))

    companion object {
        private const val ENTITLEMENT = "pro"

        private var instance: Purchases? = null

        /** Purchases the store will approve; always 0 in the app (see the note at the top). */
        @Volatile
        private var storeApprovals = 0

        @Synchronized
        private fun takeStoreApproval(): Boolean {
            if (storeApprovals <= 0) return false
            storeApprovals--
            return true
        }

        @JvmStatic
        var logLevel: LogLevel = LogLevel.INFO

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before " +
                    "trying to get the default instance."
            )

        /** Configures the shared instance; configuring again replaces it, as in the SDK. */
        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            if (instance != null) log(LogLevel.WARN, "Purchases instance already set; replacing it.")
            val purchases = Purchases(configuration.context.applicationContext ?: configuration.context)
            instance = purchases
            log(LogLevel.DEBUG, "Purchases configured with API key ${configuration.apiKey.take(4)}…")
            return purchases
        }

        internal fun log(level: LogLevel, message: String) {
            if (level.ordinal < logLevel.ordinal) return
            when (level) {
                LogLevel.VERBOSE -> Log.v("Purchases", message)
                LogLevel.DEBUG -> Log.d("Purchases", message)
                LogLevel.INFO -> Log.i("Purchases", message)
                LogLevel.WARN -> Log.w("Purchases", message)
                LogLevel.ERROR -> Log.e("Purchases", message)
            }
        }
    }
}
