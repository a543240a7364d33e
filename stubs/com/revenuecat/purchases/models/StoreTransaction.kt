// Stand-in for RevenueCat's StoreTransaction: a completed store purchase. The stand-in's purchases
// never complete, so it makes none.
package com.revenuecat.purchases.models

class StoreTransaction(val orderId: String?, val productIds: List<String>, val purchaseTime: Long)
