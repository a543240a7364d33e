package app.paywall

import app.tray.TrayImageSaver
import app.sticker.PackSticker
import app.sticker.StickerCollection
import com.synonia.stickerloader.Sticker

/**
 * Saves one sticker image and appends its entry to `stickers`. This always returns true because
 * `ArrayList.add` does.
 */
internal suspend fun stickerLoadCoroutine(
    viewModel: PackDetailViewModel,
    sticker: PackSticker,
    stickerCollection: StickerCollection,
    stickers: ArrayList<Sticker>
): Boolean {
    // A failed load throws here, so no entry is added for this sticker.
    val bitmap = viewModel.loadBitmap(sticker.imageUrl)
    TrayImageSaver.save(
        bitmap,
        sticker.imageName,
        stickerCollection.identifier,
        viewModel.getApplication()
    )
    val s = Sticker("${sticker.imageName}.webp", arrayListOf())
    // The loads run in parallel on IO threads, so appends to the shared list are serialised.
    return synchronized(stickers) { stickers.add(s) }
}
