/*
 * Maps a top-level JSON object whose sticker_packs array becomes a list of StickerPack.
 */
package com.synonia.stickerloader

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsingObject(
    @Json(name = "sticker_packs") var stickerPackList: List<StickerPack>
)
