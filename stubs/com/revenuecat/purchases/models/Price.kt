// Stand-in for RevenueCat's Price: the formatted price, its amount in micros and its currency.
package com.revenuecat.purchases.models

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)
