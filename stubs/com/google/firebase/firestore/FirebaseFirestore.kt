// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore): an in-memory
// document store filled from the catalog in catalog.Catalog.FIRESTORE. Reads complete on a
// background thread, as the real client's do, and listeners run on the main thread.
package com.google.firebase.firestore

import catalog.Catalog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class FirebaseFirestore private constructor(
    private val store: Map<String, Map<String, Map<String, Any?>>>
) {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun documents(collectionPath: String): Map<String, Map<String, Any?>> = store[collectionPath] ?: emptyMap()

    internal fun <T> read(block: () -> T): Task<T> = Tasks.call(executor, Callable(block))

    companion object {
        private val executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "firestore-reads").apply { isDaemon = true }
        }

        /** Maps document fields onto model classes; timestamps are stored as ISO-8601 text. */
        internal val mapper: Gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> parseTimestamp(json.asString) })
            .create()

        private val shared: FirebaseFirestore by lazy {
            val type = object : TypeToken<Map<String, Map<String, Map<String, Any?>>>>() {}.type
            FirebaseFirestore(mapper.fromJson(Catalog.FIRESTORE, type))
        }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared

        private fun parseTimestamp(text: String): Date {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            return format.parse(text) ?: throw IllegalArgumentException("Not a timestamp: $text")
        }
    }
}
