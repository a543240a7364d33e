/*
 * Reads and writes SubscriptionInfo as a JSON object with the string keys "offeringId" and
 * "packageId". Both keys share one String adapter from Moshi. fromJson collects the keys in any
 * order, skips unknown ones and requires both to be present and non-null. toJson emits them in a
 * fixed order, offeringId first.
 */
package com.braritor.datastorage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class SubscriptionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionInfo>() {
  /**
   * The when in fromJson depends on this order: "offeringId" is 0 and "packageId" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offeringId", "packageId")

  private val adapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "offeringId")

  override fun fromJson(reader: JsonReader): SubscriptionInfo {
    var offeringId: String? = null
    var packageId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"offeringId":"a","x":1,"packageId":"b"}, "x" gives -1 and is skipped, giving
      // SubscriptionInfo("a","b").
      when (reader.selectName(options)) {
        // A value of null throws here, even though the key itself is known.
        0 -> offeringId = adapter.fromJson(reader) ?:
            throw Util.unexpectedNull("offeringId", "offeringId", reader)
        1 -> packageId = adapter.fromJson(reader) ?:
            throw Util.unexpectedNull("packageId", "packageId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If either key never appeared, this throws a missing-property error, for example
    // {"offeringId":"a"} alone.
    return SubscriptionInfo(
        offeringId = offeringId ?: throw Util.missingProperty("offeringId", "offeringId", reader),
        packageId = packageId ?: throw Util.missingProperty("packageId", "packageId", reader)
    )
  }

  /**
   * A null input is rejected outright; nullable values need the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: SubscriptionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offeringId")
    adapter.toJson(writer, value_.offeringId)
    writer.name("packageId")
    adapter.toJson(writer, value_.packageId)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SubscriptionInfo").append(')') }
}
