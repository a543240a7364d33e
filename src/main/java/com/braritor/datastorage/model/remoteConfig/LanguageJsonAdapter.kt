/*
 * Moshi adapter that reads and writes Language as a JSON object with the string keys "title" and
 * "actionTitle". fromJson walks the object once and stores each known value. It also clears one
 * bit in a mask for each key it finds. If both keys were present, it calls the primary
 * constructor. Otherwise it calls, by reflection, the constructor that takes the mask, so
 * Language's declared defaults fill the absent properties. That constructor is looked up once and
 * cached in constructorRef. toJson always writes both keys and rejects a null Language.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LanguageJsonAdapter(moshi: Moshi) : JsonAdapter<Language>() {
    /**
     * Key order sets the indices that selectName returns: "title" is 0 and "actionTitle" is 1,
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "actionTitle")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Filled on the first fromJson call that has a key missing. The field is volatile so a
     * constructor stored by one thread is seen by others; two threads racing here only repeat the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Language>? = null

    override fun toString(): String {
        // The capacity matches the result exactly: "GeneratedJsonAdapter(" is 21 characters,
        // "Language" is 8 and ")" is 1, giving 30.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Language").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Language {
        var title: String? = null
        var actionTitle: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped, name and value, so extra JSON fields are
            // ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // Clears bit 0. A JSON null still counts as present, because nothing checks
                    // the value here.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    actionTitle = stringAdapter.fromJson(reader)
                    // Clears bit 1, the same way bit 0 is cleared for title.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, so both keys were read. With only "title"
        // present the mask stays 0xFFFFFFFE and the else branch runs, and actionTitle takes its
        // default.
        return if (mask0 == 0xFFFFFFFC.toInt()) {
            Language(
                title = title,
                actionTitle = actionTitle
            )
        } else {
            // This is Kotlin's synthetic defaults constructor: the two properties, the int mask in
            // which set bits mean "use the default", and a marker parameter.
            val localConstructor: Constructor<Language> = this.constructorRef ?:
            Language::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The trailing null fills the marker parameter, which only tells this constructor
            // apart from the primary one.
            localConstructor.newInstance(
                title,
                actionTitle,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Language?) {
        // Nullable values have to go through a nullSafe() wrapper, which handles null before this
        // method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("actionTitle")
        stringAdapter.toJson(writer, value.actionTitle)
        writer.endObject()
    }
}
