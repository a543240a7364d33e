/*
 * Pairs an offering id with a package id; both are non-null strings with no default.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubsbriptionParameters(
    @Json(name = "offeringId") val offeringId: String,
    @Json(name = "packageId") val packageId: String
)
