// Stand-in for RevenueCat's EntitlementInfo: one entitlement, whether it is active and in which
// period type.
package com.revenuecat.purchases

class EntitlementInfo(val identifier: String, val isActive: Boolean, val periodType: PeriodType) {
    override fun toString() = "EntitlementInfo(identifier=$identifier, isActive=$isActive, periodType=$periodType)"
}
