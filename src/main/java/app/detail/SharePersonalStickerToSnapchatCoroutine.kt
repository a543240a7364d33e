package app.detail

import android.widget.Toast
import app.sticker.PackSticker
import com.braritor.emojiup.emoji.avatar.R
import kotlinx.coroutines.CancellationException
import com.braritor.emojiup.emoji.avatar.view.details.PersonalDetailFragment

suspend fun PersonalDetailFragment.sharePersonalStickerToSnapchat(sticker: PackSticker) {
    // Any Exception from loading or saving ends in a generic toast and is not rethrown; a
    // cancellation, the screen having gone, ends quietly.
    try {
        val bitmap = loadBitmap(sticker.imageUrl)
        stickerViewModel.shareToSnap(bitmap, sticker.imageName)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Toast.makeText(context, getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
    }
}
