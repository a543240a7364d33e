// Stand-in for Firebase Remote Config's fetch handler
// (com.google.firebase.remoteconfig.internal.ConfigFetchHandler): the default minimum fetch
// interval, 12 hours in seconds.
package com.google.firebase.remoteconfig.internal

object ConfigFetchHandler {
    const val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS: Long = 43200L
}
