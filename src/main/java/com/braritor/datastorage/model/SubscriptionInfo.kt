package com.braritor.datastorage.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both ids are required. The generated adapter rejects null or missing values.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionInfo(
    @Json(name = "offeringId") val offeringId: String,
    @Json(name = "packageId") val packageId: String
)
