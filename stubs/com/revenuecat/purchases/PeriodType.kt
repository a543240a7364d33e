// Stand-in for RevenueCat's PeriodType: the kind of period an entitlement is in.
package com.revenuecat.purchases

enum class PeriodType { NORMAL, INTRO, TRIAL }
