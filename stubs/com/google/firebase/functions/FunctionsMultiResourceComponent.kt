// Stand-in for Firebase Functions' multi-resource component
// (com.google.firebase.functions.FunctionsMultiResourceComponent): a component of the Firebase app
// that keeps one FirebaseFunctions instance per region, made by its factory.
package com.google.firebase.functions

import com.google.firebase.FirebaseApp

class FunctionsMultiResourceComponent internal constructor(app: FirebaseApp) {
    val instances: MutableMap<String, FirebaseFunctions> = HashMap()
    val factory = Factory(app)

    /** The instance for the region, made on first request. */
    @Synchronized
    fun get(region: String): FirebaseFunctions =
        instances.getOrPut(region) { factory.create(region) }

    class Factory(private val app: FirebaseApp) {
        fun create(region: String = FirebaseFunctions.DEFAULT_REGION): FirebaseFunctions =
            FirebaseFunctions(app, region)
    }
}
