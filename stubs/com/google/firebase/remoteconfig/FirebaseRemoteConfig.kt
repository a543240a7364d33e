// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): a
// fetch reads the values catalog.Catalog.REMOTE_CONFIG holds, at most once per minimum fetch
// interval, and activating makes the fetched values the ones getString returns. Work runs on the
// config's own executor, listeners on the main thread.
package com.google.firebase.remoteconfig

import catalog.Catalog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonParser
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor() {

    private val executor: Executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "remote-config").apply { isDaemon = true }
    }

    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
    private var fetched: Map<String, String>? = null
    private var fetchedAtMillis = 0L
    private var active: Map<String, String> = emptyMap()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> =
        Tasks.call(executor) {
            setConfigSettings(settings)
            null
        }

    @Synchronized
    private fun setConfigSettings(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    /**
     * Fetches unless the last fetch is younger than the minimum fetch interval, then activates.
     * The result is true when this call made new values active.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.call(executor) {
        synchronized(this) {
            val now = System.currentTimeMillis()
            if (fetched == null || now - fetchedAtMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
                fetched = parseValues(Catalog.REMOTE_CONFIG)
                fetchedAtMillis = now
            }
            val values = fetched!!
            if (values == active) {
                false
            } else {
                active = values
                true
            }
        }
    }

    /** The active value of [key], or "" when it has none. */
    @Synchronized
    fun getString(key: String): String = active[key] ?: ""

    companion object {
        private val shared: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        /** Remote Config keeps every value as text: arrays and objects become their JSON. */
        private fun parseValues(json: String): Map<String, String> =
            JsonParser.parseString(json).asJsonObject.entrySet().associate { (key, value) ->
                key to if (value.isJsonPrimitive) value.asString else value.toString()
            }
    }
}
