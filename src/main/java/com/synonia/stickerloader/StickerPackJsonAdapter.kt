/*
 * Parses a sticker pack's JSON object into a StickerPack and writes one back with the same
 * fourteen keys. Reading collects the nine required strings in an array by key position, reads
 * avoid_cache separately, and tracks the four trailing properties in a bit mask. Missing required
 * keys are reported only once the object is closed, while a JSON null for any key is rejected as
 * soon as it is read. If all four trailing keys appeared, the primary constructor is used;
 * otherwise a cached reflective constructor receives the mask so that StickerPack supplies the
 * defaults.
 */
package com.synonia.stickerloader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Reads and writes StickerPack in the JSON StickerContentProvider stores. The ten leading
 * properties are required; the last four take their defaults when absent.
 */
class StickerPackJsonAdapter(moshi: Moshi) : JsonAdapter<StickerPack>() {
  /**
   * Positions 0 to 8 are the required strings, 9 is avoid_cache and 10 to 13 are the defaulted
   * ones; the branches in fromJson and its names array depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifier", "name",
      "publisher", "tray_image_file", "publisher_email", "publisher_website",
      "privacy_policy_website", "license_agreement_website", "image_data_version", "avoid_cache",
      "stickers", "androidPlayStoreLink", "iosAppStoreLink", "isWhiteListed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "avoidCache")

  private val mutableListOfStickerAdapter: JsonAdapter<MutableList<Sticker>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Sticker::class.java),
      emptySet(), "stickers")

  @Volatile
  private var constructorRef: Constructor<StickerPack>? = null

  /**
   * The capacity 33 is exactly the length of the text built: 21 for the prefix, 11 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("StickerPack").append(')')
  }

  override fun fromJson(reader: JsonReader): StickerPack {
    // Slot i holds the value for options index i, and names holds the matching property name for
    // error messages.
    val values = arrayOfNulls<String>(9)
    val names = arrayOf("identifier", "name", "publisher", "trayImageFile", "publisherEmail",
        "publisherWebsite", "privacyPolicyWebsite", "licenseAgreementWebsite", "imageDataVersion")
    var avoidCache: Boolean? = null
    var stickers: MutableList<Sticker>? = null
    var androidPlayStoreLink: String? = null
    var iosAppStoreLink: String? = null
    // false is only a placeholder: if the key is absent, bit 13 stays set, and the default-filling
    // constructor uses StickerPack's own default instead.
    var isWhiteListed = false
    // Bits 10 to 13 stand for the four defaulted properties; each is cleared when its key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (val index = reader.selectName(options)) {
        in 0..8 -> values[index] = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull(names[index], options.strings()[index], reader)
        // avoid_cache has no mask bit because it is required; its absence is checked after the
        // loop.
        9 -> avoidCache = booleanAdapter.fromJson(reader)
            ?: throw unexpectedNull("avoidCache", "avoid_cache", reader)
        // A key given twice is read twice; the later value replaces the earlier one, and the bit
        // is simply cleared again.
        10 -> {
          stickers = mutableListOfStickerAdapter.fromJson(reader)
              ?: throw unexpectedNull("stickers", "stickers", reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          androidPlayStoreLink = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("androidPlayStoreLink", "androidPlayStoreLink", reader)
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          iosAppStoreLink = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("iosAppStoreLink", "iosAppStoreLink", reader)
          mask = mask and (1 shl 12).inv()
        }
        13 -> {
          isWhiteListed = booleanAdapter.fromJson(reader)
              ?: throw unexpectedNull("isWhiteListed", "isWhiteListed", reader)
          mask = mask and (1 shl 13).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The keys are checked in order, so the first missing one in that order is the one reported.
    for (i in 0..8) {
      if (values[i] == null) throw missingProperty(names[i], options.strings()[i], reader)
    }
    val avoid = avoidCache ?: throw missingProperty("avoidCache", "avoid_cache", reader)
    // All four defaulted properties were read, so the primary constructor takes every value.
    if (mask == 15360.inv()) {
      // The !! cannot fail here: the loop showed all nine strings present, and each cleared bit
      // means that key was read with a null check.
      return StickerPack(values[0]!!, values[1]!!, values[2]!!, values[3]!!, values[4]!!,
          values[5]!!, values[6]!!, values[7]!!, values[8]!!, avoid, stickers!!,
          androidPlayStoreLink!!, iosAppStoreLink!!, isWhiteListed)
    }
    // Example: with only iosAppStoreLink missing, bits 10, 11 and 13 are cleared and mask is
    // 11264.inv() rather than 15360.inv(), so this path runs with a null iosAppStoreLink and bit
    // 12 set.
    val localConstructor = constructorRef ?: StickerPack::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, MutableList::class.java,
        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The trailing null fills the marker parameter; later calls reuse the constructor cached in
    // constructorRef.
    return localConstructor.newInstance(values[0], values[1], values[2], values[3], values[4],
        values[5], values[6], values[7], values[8], avoid, stickers, androidPlayStoreLink,
        iosAppStoreLink, isWhiteListed, mask, null)
  }

  /**
   * Writes every key, the defaulted ones included, under the same names fromJson reads, so a
   * written pack can be parsed back.
   */
  override fun toJson(writer: JsonWriter, value: StickerPack?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identifier"); stringAdapter.toJson(writer, value.identifier)
    writer.name("name"); stringAdapter.toJson(writer, value.name)
    writer.name("publisher"); stringAdapter.toJson(writer, value.publisher)
    writer.name("tray_image_file"); stringAdapter.toJson(writer, value.trayImageFile)
    writer.name("publisher_email"); stringAdapter.toJson(writer, value.publisherEmail)
    writer.name("publisher_website"); stringAdapter.toJson(writer, value.publisherWebsite)
    writer.name("privacy_policy_website"); stringAdapter.toJson(writer, value.privacyPolicyWebsite)
    writer.name("license_agreement_website"); stringAdapter.toJson(writer, value.licenseAgreementWebsite)
    writer.name("image_data_version"); stringAdapter.toJson(writer, value.imageDataVersion)
    writer.name("avoid_cache"); booleanAdapter.toJson(writer, value.avoidCache)
    writer.name("stickers"); mutableListOfStickerAdapter.toJson(writer, value.stickers)
    writer.name("androidPlayStoreLink"); stringAdapter.toJson(writer, value.androidPlayStoreLink)
    writer.name("iosAppStoreLink"); stringAdapter.toJson(writer, value.iosAppStoreLink)
    writer.name("isWhiteListed"); booleanAdapter.toJson(writer, value.isWhiteListed)
    writer.endObject()
  }
}
