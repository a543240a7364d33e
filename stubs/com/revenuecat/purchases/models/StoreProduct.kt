// Stand-in for RevenueCat's StoreProduct: a store product with its price and, for a subscription,
// its billing period (null for a one-time purchase).
package com.revenuecat.purchases.models

class StoreProduct(val id: String, val title: String, val price: Price, val period: Period?) {
    override fun toString() = "StoreProduct(id=$id, price=${price.formatted}, period=${period?.iso8601})"
}
