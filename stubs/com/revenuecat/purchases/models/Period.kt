// Stand-in for RevenueCat's Period: a billing period as a count of units and as ISO 8601 text.
package com.revenuecat.purchases.models

class Period(val value: Int, val unit: Unit, val iso8601: String) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

    companion object {
        /** Parses a one-unit ISO 8601 period such as P1W or P3M. */
        fun create(iso8601: String): Period {
            val match = Regex("P(\\d+)([DWMY])").matchEntire(iso8601)
                ?: return Period(0, Unit.UNKNOWN, iso8601)
            val unit = when (match.groupValues[2]) {
                "D" -> Unit.DAY
                "W" -> Unit.WEEK
                "M" -> Unit.MONTH
                else -> Unit.YEAR
            }
            return Period(match.groupValues[1].toInt(), unit, iso8601)
        }
    }
}
