/*
 * Reads and writes BannerLocalizations JSON through one Language adapter shared by all five keys.
 * fromJson marks in a bit mask which keys it read. When all five appear, it calls the primary
 * constructor directly; otherwise it passes the mask to a cached defaults constructor found by
 * reflection.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerLocalizationsJsonAdapter(moshi: Moshi) : JsonAdapter<BannerLocalizations>() {

    /**
     * The order of these names fixes the selectName results 0 to 4 that fromJson matches, so
     * reordering them would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("it", "en", "es", "fr", "de")
    private val languageAdapter: JsonAdapter<Language?> = moshi.adapter<Language?>(
        Language::class.java, emptySet(), "it"
    )

    /**
     * Filled on the first object that lacks a key; if two threads race, each may look the
     * constructor up once, and either result is then reused.
     */
    @Volatile
    private var constructorCache: Constructor<BannerLocalizations>? = null

    override fun fromJson(reader: JsonReader): BannerLocalizations {
        reader.beginObject()
        // Starts with every bit set, and each key read clears its own bit (it=1, en=2, es=4, fr=8,
        // de=16); a bit still set tells the defaults constructor to use that parameter's default.
        // A repeated key overwrites the earlier value.
        var mask = -1
        var it: Language? = null
        var en: Language? = null
        var es: Language? = null
        var fr: Language? = null
        var de: Language? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { it = languageAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { en = languageAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { es = languageAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { fr = languageAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { de = languageAdapter.fromJson(reader); mask = mask and 16.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All five properties present: no defaults needed, so the primary constructor is used.
        if (mask == -32) return BannerLocalizations(it, en, es, fr, de)
        var ctor = constructorCache
        if (ctor == null) {
            ctor = BannerLocalizations::class.java.getDeclaredConstructor(
                Language::class.java, Language::class.java, Language::class.java, Language::class.java,
                Language::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorCache = ctor
        }
        // Example: if only "en" is present, the mask is -1 and not 2, which is -3, so en is passed
        // as read and the other four parameters take their null defaults.
        return ctor.newInstance(it, en, es, fr, de, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: BannerLocalizations?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("it"); languageAdapter.toJson(writer, value.italian)
        writer.name("en"); languageAdapter.toJson(writer, value.english)
        writer.name("es"); languageAdapter.toJson(writer, value.spanish)
        writer.name("fr"); languageAdapter.toJson(writer, value.french)
        writer.name("de"); languageAdapter.toJson(writer, value.german)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerLocalizations)"

}
