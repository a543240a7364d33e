package com.braritor.datastorage.remote

import X8.Json
import X8.JsonClass

/**
 * Only success is required; error and data may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class ApiResponse<T>(
    @Json(name = "success") val success: Boolean,
    @Json(name = "error") val error: String?,
    @Json(name = "data") val data: T?
)
