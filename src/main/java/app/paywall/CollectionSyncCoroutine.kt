/*
 * Calls saveFiles inside coroutineScope, which returns only once any children started there have
 * finished.
 */
package app.paywall

import app.sticker.StickerCollection
import kotlinx.coroutines.coroutineScope

suspend fun collectionSyncCoroutine(
    stickerCollection: StickerCollection,
    viewModel: PackDetailViewModel
) {
    coroutineScope {
        viewModel.saveFiles(stickerCollection)
    }
}
