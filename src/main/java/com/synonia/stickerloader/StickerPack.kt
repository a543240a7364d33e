/*
 * Holds one sticker pack as Moshi reads it from JSON, with @Json mapping snake_case keys onto
 * camelCase properties.
 */
package com.synonia.stickerloader

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter needs every property without a default to be present and non-null, or
 * parsing fails. The stickers, store link and isWhiteListed keys may be left out, giving an empty
 * list, empty strings or false.
 */
@JsonClass(generateAdapter = true)
data class StickerPack (
        var identifier: String,
        var name: String,
        var publisher: String,
        @Json(name = "tray_image_file")
        var trayImageFile: String,
        @Json(name = "publisher_email")
        var publisherEmail: String,
        @Json(name = "publisher_website")
        var publisherWebsite: String,
        @Json(name = "privacy_policy_website")
        var privacyPolicyWebsite: String,
        @Json(name = "license_agreement_website")
        var licenseAgreementWebsite: String,
        @Json(name = "image_data_version")
        var imageDataVersion: String,
        @Json(name = "avoid_cache")
        var avoidCache: Boolean,
        var stickers: MutableList<Sticker> = arrayListOf(),
        var androidPlayStoreLink: String = "",
        var iosAppStoreLink: String = "",
        var isWhiteListed: Boolean = false
)
