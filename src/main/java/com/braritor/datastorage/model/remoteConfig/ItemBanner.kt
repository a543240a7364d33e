/*
 * Describes one remote-config banner, with its cover and icon images, call to action, optional
 * pack id, button colours and per-language text.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ItemBanner(
    @Json(name = "coverImageUrl") val coverImageUrl: String,
    @Json(name = "iconImageUrl") val iconImageUrl: String? = null,
    @Json(name = "callToAction") val callToAction: String? = null,
    @Json(name = "packId") val packID: String? = null,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "localizations") val localizations: BannerLocalizations? = null,
    @Json(name = "buttonTextColor") val buttonTextColor: String? = null
)
