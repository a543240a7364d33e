// Stand-in for RevenueCat's Offerings: the current offering and all offerings by identifier.
package com.revenuecat.purchases

class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]

    fun getOffering(identifier: String): Offering? = all[identifier]
}
