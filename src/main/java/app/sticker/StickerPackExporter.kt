/*
 * Turns a StickerCollection into a locally stored copy. Every sticker image and the tray image are
 * downloaded first, then saved through TrayImageSaver under the collection identifier. A fresh
 * collection is then built whose image fields point at those saved files, and it is inserted with
 * CollectionRepository.
 */
package app.sticker

import android.app.Application
import android.graphics.Bitmap
import app.collection.CollectionRepository
import app.sticker.StickerCollection
import app.sticker.firestore.StickerFirestoreRepository
import app.tray.TrayImageSaver

class StickerPackExporter {

    suspend fun exportPack(collection: StickerCollection, application: Application): Unit {
        val bitmapList = mutableListOf<Bitmap>()

        // All downloads finish before any file is written, so one failed fetch aborts the export
        // with nothing saved.
        for (sticker in collection.stickers) {
            bitmapList.add(assetLoader.fetchBitmap(sticker.imageUrl, application))
        }

        val trayBitmap = assetLoader.fetchBitmap(collection.trayPack, application)
        val stickerCollection = StickerCollection(
            identifier = collection.identifier,
            name = collection.name,
            publisher = collection.publisher,
            stickers = arrayListOf(),
            trayWhatsapp = (""))

        // The tray copy is scaled to 96x96 without filtering, while the full-size tray is saved
        // separately as tray_pack.
        val v = Bitmap.createScaledBitmap(trayBitmap, 96, 96, false)
        val trayUriPath = TrayImageSaver.save(
            v,
            "tray_image",
            stickerCollection.identifier,
            application
        )
        val trayUriPack = TrayImageSaver.save(trayBitmap, "tray_pack",
            stickerCollection.identifier,
            application)
        stickerCollection.trayWhatsapp = "file://${trayUriPath}"
        stickerCollection.trayPack = "file://${trayUriPack}"

        for (bitmap in bitmapList) {
            // The file name is the list size before adding, so bitmaps are saved as 0, 1, 2 in
            // download order.
            val uri = TrayImageSaver.save(bitmap, stickerCollection.stickers.size.toString(), stickerCollection.identifier, application)

            val imageUrl = "file://$uri"
            // imageName is read before add runs, so it matches the file name just saved.
            stickerCollection.stickers.add(PackSticker( emojis = arrayListOf(), imageName = stickerCollection.stickers.size.toString() ,imageUrl = imageUrl))
        }

        StickerFirestoreRepository(1)

        CollectionRepository.insertCollection(stickerCollection, application)
    }

    companion object{
        val assetLoader = AssetImageLoader()

        val lock = Any()

        @Volatile var instance: StickerPackExporter? =null
    }
}
