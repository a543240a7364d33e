/*
 * Wraps a remote reply as a success flag, an optional error message and an optional payload of
 * type T.
 */
package com.braritor.datastorage.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
    @Json(name = "success") val success: Boolean,
    @Json(name = "error") val error: String?,
    @Json(name = "data") val data: T?
)
