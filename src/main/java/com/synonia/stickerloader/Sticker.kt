package com.synonia.stickerloader

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class for transferring data on a single sticker
 */
@JsonClass(generateAdapter = true)
data class Sticker(
    @Json(name = "image_file") var imageFileName: String,
    @Json(name = "emojis") var emojis: List<String>,
        var size: Int = 0
)
