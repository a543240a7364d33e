// Stand-in for RevenueCat's EntitlementInfos: all entitlements by identifier, and the active ones.
package com.revenuecat.purchases

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo>
        get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]

    override fun toString() = "EntitlementInfos(all=$all)"
}
