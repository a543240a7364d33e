// Stand-in for RevenueCat's CustomerInfo: the user's entitlements.
package com.revenuecat.purchases

class CustomerInfo(val entitlements: EntitlementInfos) {
    override fun toString() = "CustomerInfo(entitlements=$entitlements)"
}
