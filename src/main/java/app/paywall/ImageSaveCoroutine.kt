/*
 * Saves a bitmap as sticker number index into a pack, records it in the sticker table and raises
 * the pack version by one. Only then does it reload the pack and post it to the view model's
 * images, so the reload comes after both writes.
 */
package app.paywall

import android.app.Application
import android.graphics.Bitmap
import app.collection.CollectionRepository
import app.sticker.StickerCollection
import app.sticker.model.StickerDB
import app.tray.TrayImageSaver
import com.braritor.datastorage.AppDatabase

suspend fun imageSaveCoroutine(bitmap: Bitmap, index: Int, stickerPack: StickerCollection, viewModel: ImageViewModel) {
    val uri =
        TrayImageSaver.saveImage(bitmap, "$index", stickerPack.identifier, viewModel.getApplication<Application>())

    AppDatabase.getInstance(viewModel.getApplication<Application>()).stickerDao().insertSticker(
        StickerDB("$index", "file://$uri", stickerPack.identifier, 0)
    )
    // bump the pack version so the change is picked up
    AppDatabase.getInstance(viewModel.getApplication<Application>()).collectionDao().updateVersion(
        "${stickerPack.version.toInt()+1}",
        stickerPack.identifier,
    )

    // postValue is used because this suspend function may run off the main thread, and observers
    // receive the reloaded pack on the main thread.
    viewModel.images.postValue(CollectionRepository().loadCollection( stickerPack.identifier, viewModel.getApplication<Application>()))
}
