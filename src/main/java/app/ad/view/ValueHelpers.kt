/*
 * Helpers that build strings, small maps and integer results from their arguments, plus a few
 * one-step forwards to other components. The methods share no state and need no call order.
 * Several map small integer codes to names or return them as they are, and each handles
 * out-of-range input in its own way. The ones that take a StringBuilder change it in place.
 */
package app.ad.view

import adsdk.AdSdk
import androidx.datastore.preferences.protobuf.i_2
import jsonutil.AdJsonUtils
import keyvalue.KeyValueMap
import kotlin.jvm.internal.w_2
import registry.RegistryEntry
import java.util.Collections
import java.util.HashMap

object ValueHelpers {
    @JvmStatic
    fun ordinalOf5(value: Int): Int {
        return when (value) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun ordinalOf4(value: Int): Int {
        return when (value) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun sumOfThree(a: Int, b: Int, c: Int): Int {
        return i_2.y(a) + b + c
    }

    @JvmStatic
    fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int {
        return i_2.z(a) + b + c + d
    }

    @JvmStatic
    fun concatMixed(a: Int, b: Int, c: String, d: String): String {
        return StringBuilder(c).append(a).append(d).append(b).toString()
    }

    @JvmStatic
    fun concatLong(a: Long, b: String): String {
        return StringBuilder(b).append(a).toString()
    }

    @JvmStatic
    fun concatStrings(a: String, b: String, c: String, d: String): String {
        return a + b + c + d
    }

    @JvmStatic
    fun appendLongAndString(a: StringBuilder, b: Long, c: String): String {
        a.append(b)
        a.append(c)
        return a.toString()
    }

    @JvmStatic
    fun appendBuilderTo(a: StringBuilder, b: String): String {
        return StringBuilder(b).append(a).toString()
    }

    @JvmStatic
    fun appendBoolAndChar(a: StringBuilder, b: Boolean, c: Char): String {
        a.append(b)
        a.append(c)
        return a.toString()
    }

    @JvmStatic
    fun appendTypeName(a: w_2, b: Class<*>, c: StringBuilder): String {
        c.append(a.b(b))
        return c.toString()
    }

    @JvmStatic
    fun buildMixed(a: String, b: Int, c: String, d: Int, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    @JvmStatic
    fun singletonMap(a: Class<*>, b: RegistryEntry): HashMap<Class<*>, RegistryEntry> {
        val map = HashMap<Class<*>, RegistryEntry>()
        map.put(a, b)
        return map
    }

    @JvmStatic
    fun <K, V> unmodifiableCopy(a: HashMap<K, V>): Map<K, V> {
        // Copying first means later changes to a do not show through the read-only view.
        return Collections.unmodifiableMap(HashMap(a))
    }

    @JvmStatic
    fun putTwoEntries(a: Int, b: KeyValueMap, c: String, d: Int, e: String) {
        b.put(c, a)
        b.put(e, d)
    }

    @JvmStatic
    fun applyAndRun(a: Bundle2, b: String, c: Boolean, d: AdMessage, e: Bundle2) {
        AdJsonUtils.writeFlag(a, b, c)
        d.prepare(e).execute()
    }

    // Throws unless the given value is null
    @JvmStatic
    fun requireNull(a: Any?) {
        if (a != null) throw ClassCastException()
    }

    @JvmStatic
    fun appendPair(a: StringBuilder, b: Int, c: String, d: Int, e: String) {
        a.append(b)
        a.append(c)
        a.append(d)
        a.append(e)
    }

    @JvmStatic
    fun logEvent(a: Boolean, b: String, c: Int, d: Int) {
        // Looks up the SDK instance on every call instead of caching it.
        val instance = AdSdk.getInstance()
        instance.getReporter().report(a, b, c, d)
    }

    @JvmStatic
    fun scaleAndOffset(a: Int, b: Int, c: Int, d: Int): Int {
        // Multiplies before dividing, and the division truncates: 7, 3, 2, 1 gives 21 / 2 = 10,
        // plus 1 = 11. c = 0 throws ArithmeticException, and a * b wraps on Int overflow.
        return a * b / c + d
    }

    @JvmStatic
    fun valueTypeName(a: Int): String {
        return when (a) {
            1 -> "NULL_VALUE"
            2 -> "BOOLEAN_VALUE"
            3 -> "INTEGER_VALUE"
            4 -> "DOUBLE_VALUE"
            5 -> "TIMESTAMP_VALUE"
            6 -> "STRING_VALUE"
            7 -> "BYTES_VALUE"
            8 -> "REFERENCE_VALUE"
            9 -> "GEO_POINT_VALUE"
            10 -> "ARRAY_VALUE"
            11 -> "MAP_VALUE"
            12 -> "VALUETYPE_NOT_SET"
            else -> "null"
        }
    }

    @JvmStatic
    fun varianceName(a: Int): String {
        return when (a) {
            1 -> "INVARIANT"
            2 -> "IN_VARIANCE"
            3 -> "OUT_VARIANCE"
            else -> "null"
        }
    }
}
