/*
 * Loads every sticker image of a collection and saves each through TrayImageSaver, then posts true
 * to importLiveData. The first exception stops the loop and posts false, and any images saved
 * before it stay saved.
 */
package app.paywall

import android.app.Application
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.tray.TrayImageSaver
import kotlinx.coroutines.coroutineScope

suspend fun PackDetailViewModel.saveAll(collection: StickerCollection): Unit {
    coroutineScope {
        try {
            val `iterator` = collection.stickers.iterator()
            while (`iterator`.hasNext()) {
                val sticker: PackSticker = `iterator`.next()
                TrayImageSaver.saveBitmap(loadBitmap(sticker.imageUrl), getApplication<Application>())
            }
            importLiveData.postValue(true)
        } catch (e: Exception) {
            importLiveData.postValue(false)
        }
    }
}
