package app.paywall

import android.app.Application
import android.graphics.Bitmap
import app.collection.CollectionRepository
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.tray.TrayImageSaver

suspend fun stickerPackCoroutine(viewModel: StickerViewModel, packName: String, image: Bitmap){
    // The id is "l" plus the creation time in milliseconds, so it never repeats an existing pack's
    // id, whatever the pack count or whether the pack list has loaded.
    val id = "l${System.currentTimeMillis()}"

    val stickerCollection = StickerCollection(
        id,
        packName,
        "EmojiUp App",
        arrayListOf(),
        ""
    )

    // The tray icon is scaled to 96x96 without filtering; the full-size image is saved separately
    // as the first sticker.
    val scaledImage = Bitmap.createScaledBitmap(image, 96, 96, false)

    val uri =
        TrayImageSaver.saveImage(scaledImage, "tray_image", stickerCollection.identifier, viewModel.getApplication<Application>())
    stickerCollection.trayWhatsapp = "file://$uri"

    // The sticker list is still empty here, so this file and the new sticker are both named "0".
    val trayUri =
        TrayImageSaver.saveImage(image, stickerCollection.stickers.size.toString(), stickerCollection.identifier, viewModel.getApplication<Application>())
    stickerCollection.trayPack = trayUri.toString()
    stickerCollection.stickers.add(
        PackSticker(
            arrayListOf(),
            stickerCollection.stickers.size.toString(),
            "file://${trayUri}"
        )
    )

    CollectionRepository.insertCollection(stickerCollection, viewModel.getApplication<Application>())
    viewModel.status.postValue(stickerCollection)
}
