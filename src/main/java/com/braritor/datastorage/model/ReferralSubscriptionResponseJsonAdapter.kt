/*
 * Reads and writes ReferralSubscriptionResponse as a JSON object whose "android" and "ios" keys
 * each hold a SubscriptionInfo. Both keys go through one adapter taken from Moshi. fromJson
 * accepts the keys in any order, keeps them in nullable locals and builds the object only after
 * the closing brace. toJson always writes "android" and then "ios".
 */
package com.braritor.datastorage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ReferralSubscriptionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReferralSubscriptionResponse>() {
  /**
   * Indexes 0 and 1 here must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android", "ios")

  /**
   * One adapter serves both keys because both values have the type SubscriptionInfo.
   */
  private val adapter: JsonAdapter<SubscriptionInfo> =
      moshi.adapter(SubscriptionInfo::class.java, emptySet(), "android")

  override fun fromJson(reader: JsonReader): ReferralSubscriptionResponse {
    var android: SubscriptionInfo? = null
    var ios: SubscriptionInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not listed gives -1 and is skipped with its value, so extra fields such as "web"
      // parse fine; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here instead of being stored.
        0 -> android = adapter.fromJson(reader) ?:
            throw Util.unexpectedNull("android", "android", reader)
        1 -> ios = adapter.fromJson(reader) ?:
            throw Util.unexpectedNull("ios", "ios", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails only after the whole object has been read.
    return ReferralSubscriptionResponse(
        android = android ?: throw Util.missingProperty("android", "android", reader),
        ios = ios ?: throw Util.missingProperty("ios", "ios", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReferralSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    adapter.toJson(writer, value_.android)
    writer.name("ios")
    adapter.toJson(writer, value_.ios)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ReferralSubscriptionResponse").append(')') }
}
