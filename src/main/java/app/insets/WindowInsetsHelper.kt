/*
 * Reads the current window's insets from the WindowManager's window metrics and wraps them for
 * AndroidX inset APIs.
 */
package app.insets

import android.content.Context
import android.os.Build
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.annotation.RequiresApi
import androidx.core.view.WindowInsetsCompat

object WindowInsetsHelper {
    /**
     * currentWindowMetrics exists only from API 30, so callers must check the SDK level first.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun computeWindowInsets(context: Context): WindowInsetsCompat {
        val windowManager = context.getSystemService(WindowManager::class.java)
        val windowMetrics: WindowMetrics = windowManager!!.currentWindowMetrics
        val windowInsets = windowMetrics.windowInsets
        return WindowInsetsCompat.toWindowInsetsCompat(windowInsets, null)
    }
}
