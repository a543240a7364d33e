/*
 * Starts one IO coroutine per sticker in the collection, each loading and saving its image and
 * appending to the shared stickers list, then waits for all of them. Entries land in completion
 * order, not collection order.
 */
package app.paywall

import app.sticker.PackSticker
import app.sticker.StickerCollection
import com.synonia.stickerloader.Sticker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.stickerListCoroutine(
    stickerCollection: StickerCollection,
    viewModel: PackDetailViewModel,
    stickers: ArrayList<Sticker>
) {
    val deferreds = mutableListOf<Deferred<Boolean>>()
    for (sticker : PackSticker in stickerCollection.stickers) {
        val d = async(Dispatchers.IO) {
            stickerLoadCoroutine(viewModel, sticker, stickerCollection, stickers)
        }
        deferreds.add(d)
    }
    if(deferreds.isNotEmpty()) deferreds.awaitAll()
}
