/*
 * Wraps a single referral string.
 */
package app.sticker

data class ReferralSubscriptionRequest(
    val referral: String
)
