/*
 * Reads and writes Sticker through Moshi, delegating each field to a String, List<String> or Int
 * adapter built in the constructor. fromJson records in a bit mask whether size was read. If it
 * was, the primary constructor is called directly. If not, the default-arguments constructor is
 * fetched by reflection, cached in constructorRef and handed the mask, so Sticker's default size
 * of 0 applies.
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

class StickerJsonAdapter(moshi: Moshi) : JsonAdapter<Sticker>() {
  private val options: JsonReader.Options = JsonReader.Options.of("image_file",
      "emojis", "size")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageFileName")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "emojis")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "size")

  @Volatile
  private var constructorRef: Constructor<Sticker>? = null

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Sticker").append(')')
  }

  override fun fromJson(reader: JsonReader): Sticker {
    var imageFileName: String? = null
    var listOfString: List<String>? = null
    var size: Int = 0
    // All bits set marks every parameter as defaulted; only bit 2, which belongs to size, is ever
    // cleared.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          imageFileName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("imageFileName",
              "image_file", reader)
        }
        1 -> {
          listOfString = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("emojis",
              "emojis", reader)
        }
        2 -> {
          size = intAdapter.fromJson(reader) ?: throw unexpectedNull("size", "size", reader)
          // Clearing the bit worth 4 turns -1 into -5, which records that size was supplied.
          mask = mask and -5
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask is -5 only when size was read, so no default is needed and plain construction
    // works.
    if (mask == -5) {
      return Sticker(imageFileName ?: throw missingProperty("imageFileName", "image_file", reader),
          listOfString ?: throw missingProperty("emojis", "emojis", reader), size)
    } else {
      // Copying into a local before the null check means concurrent callers may each look up the
      // constructor, but every one stores an equivalent reference.
      var localConstructor: Constructor<Sticker>? = constructorRef
      if (localConstructor == null) {
        // Reflection, thanks Moshi!
        localConstructor = Sticker::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Keep nullability as well
      return localConstructor.newInstance(imageFileName ?: throw missingProperty("imageFileName",
          "image_file", reader),
          listOfString ?: throw missingProperty("emojis", "emojis", reader), size, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Sticker?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image_file")
    stringAdapter.toJson(writer, value.imageFileName)
    writer.name("emojis")
    listOfStringAdapter.toJson(writer, value.emojis)
    writer.name("size")
    // size is always written, even when the object was built with its default.
    intAdapter.toJson(writer, value.size)
    writer.endObject()
  }
}
