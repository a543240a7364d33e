package utils

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores taps coming within [interval] milliseconds of the last one it
 * ran, so a quick double tap does not navigate twice.
 */
fun View.setOnSingleClickListener(interval: Long = 600L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= interval) {
            lastClick = now
            action(view)
        }
    }
}
