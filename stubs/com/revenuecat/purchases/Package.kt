// Stand-in for RevenueCat's Package: one product of an offering, with its package type.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: StoreProduct,
    val offering: String
) {
    override fun toString() = "Package(identifier=$identifier, packageType=$packageType, product=$product)"
}
