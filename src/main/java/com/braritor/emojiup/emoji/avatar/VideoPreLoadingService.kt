/*
 * IntentService that fills the shared video cache. onHandleIntent builds a cache-backed data
 * source, then preloadNextVideo takes URLs off the front of the list and launches a download job
 * on the IO dispatcher, keeping the latest job in downloadJob. The list and the service are handed
 * to each download task, and the wait loop in onHandleIntent keeps joining while downloadJob is
 * replaced by newer jobs. onDestroy cancels whichever job is current.
 */
package com.braritor.emojiup.emoji.avatar

import android.app.IntentService
import android.content.Intent
import android.net.Uri

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import appsetup.VideoPreloadTask

import java.util.ArrayList
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class VideoPreLoadingService  // Mandatory empty constructor for IntentService

    : IntentService("VideoPreLoadingService") {
    lateinit var httpDataSourceFactory: DefaultHttpDataSource.Factory
    lateinit var cacheDataSource: CacheDataSource
    var videoList: java.util.ArrayList<String>? = null

    // This initializer needs EmojiMakerApp.onCreate to have assigned the cache already, or the
    // lateinit read throws.
    val simpleCache: SimpleCache = EmojiMakerApp.simpleCache
    var downloadJob: Job? = null
    // Each call removes the head of the list, so the list shrinks by one. On a null or empty list
    // it calls stopSelf and launches nothing.
    fun preloadNextVideo(list: java.util.ArrayList<String>?) {
        // Example: with [a, b], this call downloads a and leaves [b] for the next call.
        val nextVideoUrl: String? = if (list != null && list.isNotEmpty()) {
            val url = list[0]
            list.removeAt(0)
            url
        } else {
            stopSelf()
            null
        }
        // Only a non-blank URL is parsed and downloaded.
        if (nextVideoUrl != null && nextVideoUrl.isNotBlank()) {

            val uri = Uri.parse(
                nextVideoUrl
            )
            // Position 0 with length -1 (unset) requests the whole resource from its start, with
            // no extra headers.
            val dataSpec =
                DataSpec(
                    uri,
                    DataSpec.HTTP_METHOD_GET,
                    null,
                    0L,
                    0L,
                    -1L,
                    null,
                    0,
                    Collections.emptyMap<String, String>()
                )
            downloadJob = GlobalScope.launch(
                Dispatchers.IO,
                block = VideoPreloadTask(
                    this,
                    dataSpec,
                    com.applovin.impl.sdk.ad.SdkCallbacks(
                        this,
                        uri
                    ),
                    list
                )
            )
        }
    }

    override fun onDestroy() {
        // Only the current job is cancelled; a job that was already replaced is no longer
        // referenced here.
        if (downloadJob != null) downloadJob?.cancel(null)
        super.onDestroy()
    }


    override fun onHandleIntent(intent: Intent?) {
        val factory =
            DefaultHttpDataSource.Factory()
        // This lets redirects move between http and https, which the default factory refuses.
        factory.setAllowCrossProtocolRedirects(true)
        httpDataSourceFactory = factory
        val upstreamDataSource: DataSource =
            httpDataSourceFactory.createDataSource()
        val cacheDataSink: CacheDataSink =
            CacheDataSink(simpleCache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)
        // Reads come from the cache when the data is present. Otherwise they come over HTTP while
        // the sink writes the fetched bytes into the cache.
        cacheDataSource = CacheDataSource(
            simpleCache,
            upstreamDataSource,
            FileDataSource(),
            cacheDataSink,
            0,
            null
        )
        if (intent != null) {
            val extras = intent.extras
            // A missing extra or missing key leaves videoList null, so nothing is downloaded.
            videoList = extras?.getStringArrayList("VIDEO_LIST")
            if (videoList != null && videoList!!.isNotEmpty()) {
                preloadNextVideo(this.videoList)
                // IntentService stops the service when this returns, and onDestroy cancels the
                // download, so wait here while each video in turn is cached.
                runBlocking {
                    // Example: job A is joined; if downloadJob became B meanwhile, A !== B, so B
                    // is joined next. The loop ends once the joined job is still the current one.
                    while (true) {
                        val job = downloadJob ?: break
                        job.join()
                        if (job === downloadJob) break
                    }
                }
            }
        }
    }
}
