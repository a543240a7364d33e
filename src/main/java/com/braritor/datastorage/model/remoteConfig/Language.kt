package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A banner's texts in one language: its title and the label of its button. Either may be absent.
 */
@JsonClass(generateAdapter = true)
data class Language(
    @Json(name = "title") val title: String? = null,
    @Json(name = "actionTitle") val actionTitle: String? = null
)
