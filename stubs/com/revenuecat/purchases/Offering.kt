// Stand-in for RevenueCat's Offering: an identified set of packages.
package com.revenuecat.purchases

class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>) {
    operator fun get(packageIdentifier: String): Package? =
        availablePackages.firstOrNull { it.identifier == packageIdentifier }
}
