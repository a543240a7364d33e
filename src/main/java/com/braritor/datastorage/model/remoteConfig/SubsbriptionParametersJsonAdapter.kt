/*
 * Moshi adapter for SubsbriptionParameters, where both "offeringId" and "packageId" are required
 * non-null strings. fromJson reads the object, skips unknown keys and fails in two ways. A key
 * whose value is JSON null fails at once with unexpectedNull. A key absent from the object fails
 * after endObject with missingProperty. Because no property can fall back to a default, the
 * constructor is called directly, with no presence mask or reflection. toJson writes both keys in
 * a fixed order.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubsbriptionParametersJsonAdapter(moshi: Moshi) : JsonAdapter<SubsbriptionParameters>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offeringId", "packageId")
    /**
     * A single String adapter serves both properties. "offeringId" is only the field name passed
     * to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "offeringId")

    override fun toString(): String {
        // Capacity 44 is 21 for "GeneratedJsonAdapter(", 22 for the class name and 1 for ")".
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("SubsbriptionParameters").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SubsbriptionParameters {
        var offeringId: String? = null
        var packageId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    offeringId = stringAdapter.fromJson(reader)
                    // Rejected while the reader still points at the value, so the error carries
                    // the JSON path of the null.
                    if (offeringId == null) {
                        throw Util.unexpectedNull("offeringId", "offeringId", reader)
                    }
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                1 -> {
                    packageId = stringAdapter.fromJson(reader)
                    if (packageId == null) {
                        throw Util.unexpectedNull("packageId", "packageId", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is consumed. A key never seen leaves its local null,
        // and the elvis throws missingProperty naming that key.
        return SubsbriptionParameters(
            offeringId = offeringId ?: throw Util.missingProperty("offeringId",
                "offeringId", reader),
            packageId = packageId ?: throw Util.missingProperty("packageId",
                "packageId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SubsbriptionParameters?) {
        // Nullable values have to go through a nullSafe() wrapper, which handles null before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offeringId")
        stringAdapter.toJson(writer, value.offeringId)
        writer.name("packageId")
        stringAdapter.toJson(writer, value.packageId)
        writer.endObject()
    }
}
