package app.paywall

import android.util.Log
import app.collection.CollectionRepository
import app.sticker.StickerCollection
import app.sticker.StickerPackExporter

/**
 * Exports `collection`, then reloads the collection named by `it.identifier` and publishes that
 * reloaded copy as the selected collection, so the export finishes before publishing.
 */
internal suspend fun purchaseCoroutine(
    collection: StickerCollection,
    activityViewModel: ActivityViewModel,
    it: StickerCollection
) {
    // Create the shared exporter on first use
    val stickerPackExporter = synchronized(StickerPackExporter.lock) {
        // The check and the assignment share one lock, so concurrent purchases never create two
        // exporters.
        if (StickerPackExporter.instance == null) {
            StickerPackExporter.instance = StickerPackExporter()
        }
        StickerPackExporter.instance!!
    }
    stickerPackExporter.exportPack(collection, activityViewModel.getApplication())
    val repositoryVM = CollectionRepository()
    val stickerCollection =
        repositoryVM.loadCollection(it.identifier, activityViewModel.getApplication())
    activityViewModel.selectedCollection.postValue(stickerCollection)
    Log.d(activityViewModel.tag, "PURCHASED COLLECTION")
}
