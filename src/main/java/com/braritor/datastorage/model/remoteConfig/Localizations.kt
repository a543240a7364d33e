/*
 * Holds optional per-language entries that Moshi reads from a JSON object keyed by language codes.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter leaves any absent language key null, through the defaults.
 */
@JsonClass(generateAdapter = true)
data class Localizations(
        @Json(name = "it") val it: Language? = null,
        @Json(name = "en") val en: Language? = null,
        @Json(name = "es") val es: Language? = null,
        @Json(name = "fr") val fr: Language? = null,
        @Json(name = "de") val de: Language? = null
)
