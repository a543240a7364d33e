// Part of the RevenueCat stand-in: the local catalog its offerings are served from, one "default"
// offering holding the app's subscription plans and its one-time unlocks, priced in US dollars.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal object StandInCatalog {
    private const val OFFERING = "default"

    /** Package identifier, type, store product id, price in cents, ISO 8601 period (null: one-time). */
    private val packages = listOf(
        Entry("\$rc_weekly", PackageType.WEEKLY, "emojiup_weekly", 499, "P1W"),
        Entry("\$rc_monthly", PackageType.MONTHLY, "emojiup_monthly", 999, "P1M"),
        Entry("\$rc_annual", PackageType.ANNUAL, "emojiup_annual", 3999, "P1Y"),
        Entry("golden_ticket", PackageType.CUSTOM, "emojiup_golden_ticket", 1999, "P1Y"),
        Entry("special_gift_sub", PackageType.CUSTOM, "emojiup_special_gift", 2499, "P1Y"),
        Entry("unlock_emoji_editor", PackageType.CUSTOM, "emojiup_unlock_emoji_editor", 499, null),
        Entry("unlock_pack", PackageType.CUSTOM, "emojiup_unlock_pack", 199, null),
    )

    private class Entry(
        val identifier: String,
        val type: PackageType,
        val productId: String,
        val cents: Long,
        val period: String?
    )

    fun offerings(): Offerings {
        val format = NumberFormat.getCurrencyInstance(Locale.US).apply { currency = Currency.getInstance("USD") }
        val available = packages.map {
            val price = Price(format.format(it.cents / 100.0), it.cents * 10_000, "USD")
            val product = StoreProduct(it.productId, it.productId, price, it.period?.let(Period::create))
            Package(it.identifier, it.type, product, OFFERING)
        }
        val offering = Offering(OFFERING, "Subscriptions and unlocks", available)
        return Offerings(offering, mapOf(OFFERING to offering))
    }
}
