package app.callbacks

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/** Smooth scroller slowed down to a fixed 6500 ms per inch. */
internal class PaywallSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    /**
     * At 420 dpi this gives 6500 / 420 ≈ 15.5 ms per pixel, so denser screens spend less time per
     * pixel.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        MILLISECONDS_PER_INCH / displayMetrics.densityDpi

    private companion object {
        private const val MILLISECONDS_PER_INCH = 6500f
    }
}
