/*
 * Reads and writes ParsingObject through Moshi. The constructor obtains a List<StickerPack>
 * adapter from the given Moshi instance, and both directions delegate the array to it. fromJson
 * walks the object's keys and keeps only sticker_packs, while toJson writes that single key back.
 * Reading fails when the key is absent or its value is null.
 */
package com.synonia.stickerloader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ParsingObjectJsonAdapter(moshi: Moshi) : JsonAdapter<ParsingObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sticker_packs")

  private val listOfStickerPackAdapter: JsonAdapter<List<StickerPack>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StickerPack::class.java),
      emptySet(), "stickerPackList")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ParsingObject").append(')')
  }

  override fun fromJson(reader: JsonReader): ParsingObject {
    var stickerPackList: List<StickerPack>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for sticker_packs and -1 for any other name, whose value is then
      // skipped.
      when (reader.selectName(options)) {
        0 -> {
          stickerPackList = listOfStickerPackAdapter.fromJson(reader) ?: throw unexpectedNull(
              "stickerPackList", "sticker_packs", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty fires only if sticker_packs never appeared; a repeated key simply keeps the
    // last list read.
    return ParsingObject(stickerPackList ?: throw missingProperty("stickerPackList",
        "sticker_packs", reader))
  }

  override fun toJson(writer: JsonWriter, value: ParsingObject?) {
    // A null value is rejected instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sticker_packs")
    listOfStickerPackAdapter.toJson(writer, value.stickerPackList)
    writer.endObject()
  }
}
