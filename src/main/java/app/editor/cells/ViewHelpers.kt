package app.editor.cells

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.applovin.impl.mediation.g_2
import com.applovin.impl.oc
import com.applovin.impl.sdk.n_2
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.impl.sj
import com.applovin.mediation.MaxAdListener
import com.google.android.gms.ads.internal.zzv
import com.google.android.gms.internal.ads.zzdt
import com.google.android.gms.internal.ads.zzgyc
import com.google.android.gms.internal.play_billing.zzgr
import com.google.android.recaptcha.internal.zzjg
import com.huawei.hms.support.log.HMSLog
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.TimeUnit

internal object ViewHelpers {
    /**
     * Only 1 and 2 have names. Any other state gives the four-letter string "null", not a null
     * reference.
     */
    fun sessionStateName(sessionState: Int): String {
        return when (sessionState) {
            1 -> "BACKGROUND"
            2 -> "END_SESSION"
            else -> "null"
        }
    }

    /**
     * Int addition wraps on overflow and is not checked.
     */
    fun combineHashes(a: Int, b: Int, c: Int): Int {
        return zzgyc.zzD(a) + b + c
    }

    /**
     * Long arithmetic with no overflow check. For example, phiMax 3, i 2, count 1 and size 4 give
     * (3*2+1)*4 = 28.
     */
    fun scaleAndOffset(phiMax: Long, i: Long, count: Long, size: Long): Long {
        return (phiMax * i + count) * size
    }

    fun newViewModelProvider(
        scope: u0.b_2,
        modelClass: String,
        store: ViewModelStore,
        owner: ViewModelProvider.Factory,
        extras: u0.b_2,
    ): p1.x_2 {
        return p1.x_2(store, owner, extras)
    }

    fun getDefaultCreationExtras(
        owner: q0.F_2,
        scope: ViewModelStore,
        modelClass: String,
        store: ViewModelProvider.Factory,
        extras: String,
    ): u0.b_2 {
        return owner.defaultViewModelCreationExtras
    }

    /**
     * The index goes after the message. For example, "row " and 5 log "row 5".
     */
    fun logWithIndex(index: Int, message: String, tag: String) {
        oc.d(tag, StringBuilder(message).append(index).toString())
    }

    fun logFormatted(index: Int, message: String, tag: String) {
        zzdt.zzf(tag, StringBuilder(message).append(index).toString())
    }

    fun logConcat(prefix: String, message: String, tag: String) {
        oc.d(tag, StringBuilder(prefix).append(message).toString())
    }

    fun logConcatValueOf(value: String, prefix: String, tag: String) {
        // The prefix comes before the value, even though the value is the first parameter.
        zzdt.zzf(tag, prefix + value)
    }

    fun logInfo(index: Int, message: String, tag: String) {
        HMSLog.i(tag, StringBuilder(message).append(index).toString())
    }

    fun logToSdk(prefix: String, message: String, logger: n_2, tag: String) {
        logger.a(tag, StringBuilder(prefix).append(message).toString())
    }

    /**
     * This appends to the caller's builder, so sb keeps the listener text after the call.
     */
    fun logListener(sb: StringBuilder, listener: MaxAdListener, logger: n_2, tag: String) {
        sb.append(listener)
        logger.a(tag, sb.toString())
    }

    /**
     * The duration is stored in milliseconds. For example, 2 SECONDS becomes 2000.
     */
    fun createTimedValue(unit: TimeUnit, duration: Long, key: String): sj {
        return sj.a(key, unit.toMillis(duration))
    }

    fun putColor(r: Int, g: Int, b: Int, map: HashMap<String?, Int?>, key: String?) {
        map.put(key, Color.rgb(r, g, b))
    }

    /**
     * If both keys are equal, the second put wins and only secondVal remains.
     */
    fun putMapEntries(map: HashMap<String?, Int?>, first: String?, firstVal: Int?, secondVal: Int, second: String?) {
        map.put(first, firstVal)
        map.put(second, secondVal)
    }

    /**
     * first maps to b, and second maps to firstVal.
     */
    fun putIntAndString(b: Int, map: HashMap<String?, Int?>, first: String?, firstVal: Int, second: String?) {
        map.put(first, b)
        map.put(second, firstVal)
    }

    fun putIntPair(firstVal: Int, map: HashMap<String?, Int?>, first: String?, secondVal: Int, second: String?) {
        map.put(first, firstVal)
        map.put(second, secondVal)
    }

    fun setStyledSpan(style: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        builder.setSpan(StyleSpan(style), start, end, flags)
    }

    fun putCurrentTime(bundle: Bundle, key: String) {
        bundle.putLong(key, zzv.zzC().currentTimeMillis())
    }

    /**
     * This mutates the caller's builder as well as returning its text.
     */
    fun appendBundleLog(adapter: g_2, sb: StringBuilder, key: String, bundle: Bundle): String {
        sb.append(g_2.c(adapter))
        sb.append(key)
        sb.append(bundle)
        return sb.toString()
    }

    fun appendChar(tempResult: String, ch: Char): String {
        return StringBuilder(tempResult).append(ch).toString()
    }

    /**
     * For example, "a", 3, "-" and "b" give "a3-b".
     */
    fun joinParts(suffix: Int, tempResult: String, separator: String, part: String): String {
        return StringBuilder(tempResult).append(suffix).append(separator).append(part).toString()
    }

    /**
     * The empty JSONArray passed in is the fallback when the key is absent.
     */
    fun getJsonArrayOrEmpty(jsonObject: String, context: JSONObject): JSONArray {
        return JsonUtils.getJSONArray(context, jsonObject, JSONArray())
    }

    fun getImageLoader(imageView: ImageView, kdoc: String): C1.h_2 {
        val context: Context = imageView.context
        return C1.a_2.a(context)
    }

    fun getCompatImageLoader(imageView: AppCompatImageView, kdoc: String): C1.h_2 {
        val context: Context = imageView.context
        return C1.a_2.a(context)
    }

    fun combineHashesAlt(i: Int, j: Int, k: Int): Int {
        return zzgr.zzz(i) + j + k
    }

    fun combineHashesThird(i: Int, j: Int, k: Int): Int {
        return zzjg.zzx(i) + j + k
    }
}
