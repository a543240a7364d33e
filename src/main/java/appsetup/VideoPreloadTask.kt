package appsetup

import android.util.Log
import com.braritor.emojiup.emoji.avatar.VideoPreLoadingService
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import kotlinx.coroutines.CoroutineScope

/**
 * One step of the video preload: caches the video of [dataSpec] through the service's cache data
 * source, reporting to [progressListener], then hands the rest of [list] back to the service for
 * the next video. A video that fails to cache is logged and skipped.
 */
class VideoPreloadTask(
    val service: VideoPreLoadingService,
    val dataSpec: DataSpec,
    val progressListener: CacheWriter.ProgressListener,
    val list: java.util.ArrayList<String>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            CacheWriter(service.cacheDataSource, dataSpec, null, progressListener).cache()
        } catch (e: Exception) {
            Log.e("VideoPreLoadingService", "could not cache ${dataSpec.uri}: ${e.message}")
        }
        service.preloadNextVideo(list)
    }
}
