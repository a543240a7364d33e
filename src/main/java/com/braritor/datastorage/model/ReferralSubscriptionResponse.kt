/*
 * Moshi model holding one SubscriptionInfo for each of "android" and "ios".
 */
package com.braritor.datastorage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralSubscriptionResponse(
    @Json(name = "android") val android: SubscriptionInfo,
    @Json(name = "ios") val ios: SubscriptionInfo
)
