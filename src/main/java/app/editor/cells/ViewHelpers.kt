/*
 * Collects small stateless helpers: image loader lookups for Coil, string and span builders, and
 * writers into a String-to-Int map.
 */
package app.editor.cells

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.ImageLoader
import coil.imageLoader

internal object ViewHelpers {
    fun sessionStateName(sessionState: Int): String {
        // Any value other than 1 or 2 yields the four-letter string "null", not a null reference.
        return when (sessionState) {
            1 -> "BACKGROUND"
            2 -> "END_SESSION"
            else -> "null"
        }
    }

    fun scaleAndOffset(phiMax: Long, i: Long, count: Long, size: Long): Long {
        // Example: phiMax 3, i 2, count 1, size 4 gives (3*2+1)*4 = 28. Long arithmetic wraps
        // silently on overflow.
        return (phiMax * i + count) * size
    }

    fun putColor(r: Int, g: Int, b: Int, map: HashMap<String?, Int?>, key: String?) {
        // Color.rgb fixes alpha at 255, so (255, 0, 0) stores 0xFFFF0000.
        map.put(key, Color.rgb(r, g, b))
    }

    fun putMapEntries(map: HashMap<String?, Int?>, first: String?, firstVal: Int?, secondVal: Int, second: String?) {
        // If first equals second, the second put overwrites the first value.
        map.put(first, firstVal)
        map.put(second, secondVal)
    }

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

    fun appendChar(tempResult: String, ch: Char): String {
        return StringBuilder(tempResult).append(ch).toString()
    }

    fun joinParts(suffix: Int, tempResult: String, separator: String, part: String): String {
        // Example: suffix 3, tempResult "a", separator "-", part "b" gives "a3-b".
        return StringBuilder(tempResult).append(suffix).append(separator).append(part).toString()
    }

    fun getImageLoader(imageView: ImageView): ImageLoader {
        val context: Context = imageView.context
        // Coil's Context.imageLoader extension returns its singleton loader, so each call here
        // yields the same shared instance.
        return context.imageLoader
    }

    fun imageLoader(imageView: ImageView): ImageLoader = getImageLoader(imageView)

    fun getCompatImageLoader(imageView: AppCompatImageView): ImageLoader {
        val context: Context = imageView.context
        return context.imageLoader
    }

}
