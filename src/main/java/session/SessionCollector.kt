/*
 * Collects the events of source with an AdCollector built from outline and the fixed mode 1.
 */
package session

import collectors.AdCollector
import com.applovin.impl.sdk.ad.d_2
import flows.EventSource

class SessionCollector(private val source: EventSource, private val outline: d_2) {
    suspend fun collect() {
        source.collect(AdCollector(outline, 1))
    }
}
