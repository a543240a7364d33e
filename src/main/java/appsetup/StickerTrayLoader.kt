/*
 * Rebuilds a remote sticker collection as a local one. It fetches the collection by name,
 * downloads every sticker image and the tray image as bitmaps, and then writes each bitmap to
 * storage with TrayImageSaver. It builds a new StickerCollection whose tray and sticker URLs point
 * at those files and passes it to CollectionRepository. Every download finishes before any file is
 * written.
 */
package appsetup

import android.graphics.Bitmap
import app.collection.CollectionRepository
import app.sticker.firestore.StickerFirestoreRepository
import androidx.fragment.app.FragmentActivity
import app.sticker.StickerPackExporter
import app.tray.TrayImageSaver
import app.sticker.PackSticker
import app.sticker.StickerCollection

/**
 * Downloads the images of a sticker collection, saves them as files and stores a copy of
 * the collection that points to those `file://` URIs through [CollectionRepository].
 */
class StickerTrayLoader(
    private val repository: CollectionRepository,
    private val name: String,
    private val context: FragmentActivity,
) {
    /**
     * Failures from the fetch, download or save calls are not caught here, so they leave load
     * before the insert.
     */
    suspend fun load() {
        // Load the collection
        val sendStickerCollection =
            repository.firestoreRepository.getCollection(this.name)
        // Download images into bitmaps
        val fetchBitmap = StickerPackExporter.assetLoader
        val applicationContext = context.applicationContext
        val imagesStickers: MutableList<Bitmap> =
            ArrayList<Bitmap>()
        // Bitmaps keep the collection's sticker order, and that order sets the file names below.
        for (sticker in sendStickerCollection.stickers) {
            imagesStickers.add(fetchBitmap.fetchBitmap(sticker.imageUrl, applicationContext))
        }
        val identifier = sendStickerCollection.identifier
        val trayWhatsapp =
            sendStickerCollection.trayWhatsapp
        val bitmap = fetchBitmap.fetchBitmap(trayWhatsapp, applicationContext)
        val name = sendStickerCollection.name
        val publisher = sendStickerCollection.publisher
        val stickers: ArrayList<PackSticker> =
            ArrayList<PackSticker>()
        // Starts with an empty sticker list and a blank tray URL, and both are filled in below.
        val newSticker =
            StickerCollection(
                identifier = identifier,
                name = name,
                publisher = publisher,
                stickers = stickers,
                trayWhatsapp = "",
            )
        // The tray image is scaled to 96 by 96 pixels without filtering, whatever the source size
        // or aspect.
        val trayImage = Bitmap.createScaledBitmap(bitmap, 96, 96, false)
        val pathTrayImage =
            TrayImageSaver.saveImage(
                trayImage,
                "tray_image",
                newSticker.identifier,
                applicationContext,
            )
        newSticker.trayWhatsapp = "file://$pathTrayImage"
        // Save images to disk and prepare sticker list
        for (imageSticker in imagesStickers) {
            // The name is read from the list size before the add below, so the first sticker is
            // saved as 0, the second as 1, and so on.
            val uri =
                TrayImageSaver.saveImage(
                    imageSticker,
                    newSticker.stickers.size.toString(),
                    newSticker.identifier,
                    applicationContext,
                )
            newSticker.trayPack = uri.toString()
            newSticker.stickers.add(
                PackSticker(
                    emojis = arrayListOf(),
                    imageName = newSticker.stickers.size.toString(),
                    imageUrl = "file://$uri",
                ),
            )
        }
        // Store the new collection
        StickerFirestoreRepository(1)
        CollectionRepository.insertCollection(
            collection = newSticker,
            context = applicationContext,
        )
    }
}
