/*
 * Turns a JSON object into an ItemBanner and back. Keys are read through a fixed Options table,
 * whose positions pick the field each value goes to. coverImageUrl must be present and non-null.
 * The other six values may be null, and five of them have a bit in a mask that records which keys
 * were absent. If none of those five is absent, the primary constructor is called directly;
 * otherwise a cached reflective constructor lets ItemBanner fill in its own defaults.
 */
package com.braritor.datastorage.model.remoteConfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes ItemBanner; the JSON key packId fills packID. Unknown keys are skipped.
 */
class ItemBannerJsonAdapter(moshi: Moshi) : JsonAdapter<ItemBanner>() {
    /**
     * The position of each name is the index selectName returns, so this order has to match the
     * branches in fromJson and the keys written by toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coverImageUrl", "iconImageUrl",
        "callToAction", "packId", "buttonColor", "localizations", "buttonTextColor")
    /**
     * Both string adapters come from the same String lookup; the non-null check for coverImageUrl
     * is done by hand in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coverImageUrl")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "iconImageUrl")
    private val localizationsAdapter: JsonAdapter<BannerLocalizations?> =
        moshi.adapter(BannerLocalizations::class.java, emptySet(), "localizations")

    /**
     * Looked up once and then reused; if two threads race here, both may look it up, which only
     * repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<ItemBanner>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ItemBanner)"

    override fun fromJson(reader: JsonReader): ItemBanner {
        var coverImageUrl: String? = null
        var iconImageUrl: String? = null
        var callToAction: String? = null
        var packID: String? = null
        var buttonColor: String? = null
        var localizations: BannerLocalizations? = null
        var buttonTextColor: String? = null
        // Bit i set means parameter i was not read; only the parameters with defaults are cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> coverImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coverImageUrl", "coverImageUrl", reader)
                // Clearing the bit marks the key as read; the bits cleared are 2, 4, 8, 32 and 64,
                // for parameters 1, 2, 3, 5 and 6.
                1 -> { iconImageUrl = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { callToAction = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { packID = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                // buttonColor clears no bit, so whether it is present never changes which
                // constructor is used.
                4 -> buttonColor = nullableStringAdapter.fromJson(reader)
                5 -> { localizations = localizationsAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { buttonTextColor = nullableStringAdapter.fromJson(reader); mask = mask and 64.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // An absent coverImageUrl is reported here, once the whole object is consumed; a JSON null
        // for it was already rejected while reading.
        val cover = coverImageUrl ?: throw Util.missingProperty("coverImageUrl", "coverImageUrl", reader)
        // Every defaulted parameter was present, so the primary constructor takes all values.
        if (mask == 110.inv()) {
            return ItemBanner(cover, iconImageUrl, callToAction, packID, buttonColor, localizations, buttonTextColor)
        }
        // Example: with only callToAction missing, bit 2 stays set and mask is 106.inv() rather
        // than 110.inv(), so this path passes a null callToAction plus the mask, and ItemBanner's
        // default takes its place; the trailing null fills the marker parameter.
        val ctor = constructorRef ?: ItemBanner::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            BannerLocalizations::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return ctor.newInstance(cover, iconImageUrl, callToAction, packID, buttonColor, localizations,
            buttonTextColor, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ItemBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coverImageUrl"); stringAdapter.toJson(writer, value.coverImageUrl)
        writer.name("iconImageUrl"); nullableStringAdapter.toJson(writer, value.iconImageUrl)
        writer.name("callToAction"); nullableStringAdapter.toJson(writer, value.callToAction)
        // packID is written under the key packId, the same name fromJson reads, so the output
        // reads back into the same fields.
        writer.name("packId"); nullableStringAdapter.toJson(writer, value.packID)
        writer.name("buttonColor"); nullableStringAdapter.toJson(writer, value.buttonColor)
        writer.name("localizations"); localizationsAdapter.toJson(writer, value.localizations)
        writer.name("buttonTextColor"); nullableStringAdapter.toJson(writer, value.buttonTextColor)
        writer.endObject()
    }
}
