/*
 * Shares a sticker to an Instagram story: with storage permission it saves the bitmap, builds an
 * ADD_TO_STORY intent carrying the image URI and the collection's gradient colours, grants read
 * access and starts it; without permission it records the export type and asks for permission
 * instead.
 */
package app.detail

import android.content.Intent
import android.widget.Toast
import app.tray.TrayImageSaver
import app.sticker.ExportType
import app.sticker.PackSticker
import app.sticker.StickerCollection
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

suspend fun DetailFragment.shareStickerToInstagram(sticker: PackSticker, collection: StickerCollection) {
    // The bitmap is loaded before the permission check, so it is fetched even when permission then
    // has to be requested.
    val bitmap = loadBitmap(sticker.imageUrl)
    if (hasStoragePermission()) {
        val imageUri = TrayImageSaver.saveToUri(bitmap, requireContext())

        val sharingIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
            putExtra("source_application", "com.example.stickers.avatar")
            type = "image/*"
            putExtra("interactive_asset_uri", imageUri)
            putExtra("top_background_color", collection.startGradient)
            putExtra("bottom_background_color", collection.endGradient)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        val activity = requireActivity()
        activity.grantUriPermission("com.instagram.android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Checked so that a device with no handler gets a toast instead of an
        // ActivityNotFoundException.
        if (activity.packageManager.resolveActivity(sharingIntent, 0) != null) {
            activity.startActivityForResult(sharingIntent, 0)
        } else {
            Toast.makeText(requireContext(), getString(R.string.error_sharing_sticker), Toast.LENGTH_SHORT).show()
        }
    } else {
        exportType = ExportType.INSTAGRAM_STICKER
        requestStoragePermission()
    }
}
