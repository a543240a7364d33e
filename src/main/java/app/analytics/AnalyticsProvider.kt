package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * The app's Firebase Analytics instance, taken from the default Firebase app on first use (after
 * EmojiMakerApp has initialized it). Callers reach it as the field or through analytics(),
 * getAnalytics() or get(); all give the same instance.
 */
object AnalyticsProvider {
    @JvmField
    val analytics: FirebaseAnalytics = Firebase.analytics

    @JvmStatic
    fun analytics(): FirebaseAnalytics = analytics

    @JvmStatic
    fun getAnalytics(): FirebaseAnalytics = analytics

    @JvmStatic
    fun get(): FirebaseAnalytics = analytics
}
