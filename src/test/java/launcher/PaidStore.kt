package launcher

import com.revenuecat.purchases.Purchases

/**
 * Test-only: stands for a store that approves purchases. The RevenueCat stand-in answers unpaid and
 * keeps a private count of approved purchases that no app code can reach; this sets it by reflection.
 */
object PaidStore {
    private val field = Purchases::class.java.getDeclaredField("storeApprovals").apply { isAccessible = true }

    /** The next purchase made through the app completes and grants the "pro" entitlement. */
    fun approveNextPurchase() = field.setInt(null, 1)

    /** Back to unpaid: every purchase ends in the stand-in's error. */
    fun reset() = field.setInt(null, 0)
}
