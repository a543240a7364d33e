/*
 * Holds optional banner text for each language under the JSON keys "it", "en", "es", "fr" and
 * "de"; a key left out stays null, and toString lists all five by those same keys.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerLocalizations(
    @Json(name = "it") val italian: Language? = null,
    @Json(name = "en") val english: Language? = null,
    @Json(name = "es") val spanish: Language? = null,
    @Json(name = "fr") val french: Language? = null,
    @Json(name = "de") val german: Language? = null
) {
    override fun toString(): String =
        "BannerLocalizations(it=$italian, en=$english, es=$spanish, fr=$french, de=$german)"
}
