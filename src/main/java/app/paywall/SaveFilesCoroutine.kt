package app.paywall

import android.app.Application
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.tray.TrayImageSaver

suspend fun PackDetailViewModel.saveFiles(inner: StickerCollection): Unit {
    val collection: StickerCollection = inner
    try {
        val `iterator` = collection.stickers.iterator()
        while (`iterator`.hasNext()) {
            val sticker: PackSticker = `iterator`.next()
            val str: String = "file://" + sticker.imageUrl.removePrefix("file://")
            TrayImageSaver.saveBitmap(this.loadBitmap(str), getApplication<Application>())
        }
        this.importLiveData.postValue(true)
    } catch (e: Exception) {
        this.importLiveData.postValue(false)
    }
}
