package com.applovin.impl.sdk.ad

import android.app.Service
import android.net.Uri
import android.util.Log
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeviceIdsRead
import com.adjust.sdk.OnSessionTrackingSucceededListener
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.revenuecat.purchases.Purchases

/**
 * The app's small callbacks. With a kind, the Adjust listeners of EmojiMakerApp: 26 logs a tracked
 * session, 27 hands the Adjust id of a new attribution to Purchases, 28 logs the Google ad id.
 * With a service and a uri, the progress listener of a video preload.
 */
class SdkCallbacks private constructor(
    val kind: Int,
    val service: Service?,
    val uri: Uri?
) : OnSessionTrackingSucceededListener, OnAttributionChangedListener, OnDeviceIdsRead,
    CacheWriter.ProgressListener {

    constructor(kind: Int) : this(kind, null, null)

    constructor(service: Service, uri: Uri) : this(-1, service, uri)

    override fun onFinishedSessionTrackingSucceeded(sessionSuccess: AdjustSessionSuccess?) {
        Log.d("ADJUST", "session tracked: $sessionSuccess")
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        val adid = attribution?.adid
        if (adid != null) {
            Purchases.sharedInstance.setAdjustID(adid)
        }
    }

    override fun onGoogleAdIdRead(googleAdId: String?) {
        Log.d("ADJUST", "google ad id: $googleAdId")
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        val percent = if (requestLength > 0) bytesCached * 100 / requestLength else -1
        Log.d("VideoPreLoadingService", "$uri: $percent%")
    }
}
