/*
 * Turns a collection into a StickerPack, registers it through StickerContentProvider with the
 * application context, then calls addStickerPackToWhatsApp with the collection.
 */
package app.detail

import app.sticker.StickerCollection
import com.braritor.emojiup.emoji.avatar.view.details.PersonalDetailFragment
import com.synonia.stickerloader.Sticker
import com.synonia.stickerloader.StickerContentProvider
import com.synonia.stickerloader.StickerPack

suspend fun PersonalDetailFragment.exportStickerPack(pack: StickerCollection) {
    // Each sticker file is named imageName plus ".webp", with an empty list as the second
    // argument; the order follows pack.stickers.
    val stickers = pack.stickers.mapTo(ArrayList()) { Sticker(it.imageName + ".webp", ArrayList()) }
    val packs = StickerPack(pack.identifier, pack.name, pack.publisher, "tray_image.webp", "info@sticker-maker.example", "https://www.sticker-maker.example/", "https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID", "license", pack.version, false, stickers, "https://play.google.com/store/apps/details?id=com.example.stickers.avatar", "https://itunes.apple.com/app/apple-store/idYOUR_APP_ID", false)
    // Registration comes before the add call, which receives the original collection rather than
    // the built pack.
    StickerContentProvider().addStickerPack(packs, stickerViewModel.getApplication())
    addStickerPackToWhatsApp(pack)
}
