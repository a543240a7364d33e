package com.braritor.emojiup.emoji.avatar

import A3.f_2

import android.app.IntentService
import android.content.Intent
import android.net.Uri

import c4.A_2
import c4.m_2
import c4.q_2

import d4.d_2
import d4.e_2
import d4.t_2

import appsetup.VideoPreloadTask

import java.util.ArrayList
import java.util.Collections

import lb.g_2

import nb.D_2
import nb.a0_2
import nb.y0_2

class VideoPreLoadingService  // Mandatory empty constructor for IntentService

    : IntentService("VideoPreLoadingService") {
    lateinit var httpDataSourceFactory: f_2
    lateinit var cacheDataSource: e_2
    var videoList: java.util.ArrayList<String>? = null

    // Read during construction. Application.onCreate runs before any service is created, so
    // EmojiMakerApp has already set simpleCache.
    val simpleCache: t_2 = EmojiMakerApp.simpleCache
    var downloadJob: y0_2? = null
    // Consumes the list from the front: each call removes one URL and starts one background job
    // for it, handing the shortened list to VideoPreloadTask. A null or empty list stops the
    // service instead.
    fun preloadNextVideo(list: java.util.ArrayList<String>?) {
        val nextVideoUrl: String? = if (list != null && list.isNotEmpty()) {
            val url = list[0]
            list.removeAt(0)
            url
        } else {
            stopSelf()
            null
        }
        // Only a non-null URL for which g_2.X returns false is parsed and downloaded.
        if (nextVideoUrl != null && !g_2.X(nextVideoUrl)) {

            val uri = Uri.parse(
                nextVideoUrl
            )
            val dataSpec =
                q_2(
                    uri,
                    0L,
                    1,
                    null,
                    Collections.emptyMap<String, String>(),
                    0L,
                    -1L,
                    null,
                    0
                )
            downloadJob = D_2.q(
                a0_2.b,
                ub.d_2.d,
                null,
                VideoPreloadTask(
                    this,
                    dataSpec,
                    com.applovin.impl.sdk.ad.g_2(
                        this,
                        uri
                    ),
                    list,
                    null
                ),
                2
            )
        }
    }

    override fun onDestroy() {
        if (downloadJob != null) downloadJob?.cancel(null)
    }


    // Builds the cache data source over the shared simpleCache before any URL is taken from the
    // intent.
    override fun onHandleIntent(intent: Intent?) {
        applicationContext
        val factory =
            f_2(1)
        factory.d = true
        httpDataSourceFactory = factory
        applicationContext
        val upstreamFactory: m_2 =
            httpDataSourceFactory.b()
        val cacheKeyFactory: d_2 =
            d_2(simpleCache)
        cacheDataSource = e_2(
            simpleCache,
            upstreamFactory,
            A_2(false),
            cacheKeyFactory,
            0
        )
        // A null intent or a missing or empty VIDEO_LIST leaves preloadNextVideo uncalled.
        if (intent != null) {
            val extras = intent.extras
            videoList = extras?.getStringArrayList("VIDEO_LIST")
            if (videoList != null && videoList!!.isNotEmpty()) {
                preloadNextVideo(this.videoList)
            }
        }
    }
}
