package launcher

import com.google.android.gms.ads.AdLoads

/**
 * Test-only: stands for an ad server with nothing to serve. The Mobile Ads stand-in fills every
 * request unless its private noFill flag, which no app code can reach, is set; this sets it by
 * reflection.
 */
object AdServer {
    private val field = AdLoads::class.java.getDeclaredField("noFill").apply { isAccessible = true }

    /** Every ad request from now on ends unfilled ("No fill."). */
    fun noFill() = field.setBoolean(null, true)

    /** Back to serving an ad for every request. */
    fun reset() = field.setBoolean(null, false)
}
