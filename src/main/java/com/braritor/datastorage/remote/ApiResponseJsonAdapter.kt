/*
 * Reads and writes ApiResponse<T> JSON, choosing the payload adapter from the one runtime type
 * given for T. fromJson requires a non-null "success" key, leaves "error" and "data" null when
 * they are absent, and skips unknown keys. toJson writes all three keys every time.
 */
package com.braritor.datastorage.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ApiResponseJsonAdapter<T : Any>(moshi: Moshi, types: Array<Type>) : JsonAdapter<ApiResponse<T>>() {

    private val options: JsonReader.Options
    private val booleanAdapter: JsonAdapter<Boolean>
    private val stringAdapter: JsonAdapter<String?>
    private val dataAdapter: JsonAdapter<T?>

    init {
        // Exactly one Type must be given for T, for example String for ApiResponse<String>. It
        // selects dataAdapter, so any other count is rejected when the adapter is built.
        if (types.size != 1) {
            throw IllegalArgumentException("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}")
        }
        options = JsonReader.Options.of("success", "error", "data")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "success")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "error")
        dataAdapter = moshi.adapter(types[0], emptySet(), "data")
    }

    override fun fromJson(reader: JsonReader): ApiResponse<T> {
        reader.beginObject()
        var success: Boolean? = null
        var error: String? = null
        var data: T? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "success": null throws here at once, while a missing "success" key
                // is only reported after endObject.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                1 -> error = stringAdapter.fromJson(reader)
                2 -> data = dataAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Example: {"success":false,"error":"x"} gives data null, while {"error":"x"} alone throws
        // the missing-property error.
        return ApiResponse(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            error = error,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("success"); booleanAdapter.toJson(writer, value.success)
        writer.name("error"); stringAdapter.toJson(writer, value.error)
        writer.name("data"); dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ApiResponse)"

}
