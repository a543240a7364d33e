/*
 * Loads a sticker's image and passes the bitmap with the sticker's name to the sticker view model
 * for sharing to Snapchat. Any other failure, whether in loading or in sharing, ends in an error
 * toast.
 */
package app.detail

import android.widget.Toast
import app.sticker.PackSticker
import com.braritor.emojiup.emoji.avatar.R
import kotlinx.coroutines.CancellationException
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

suspend fun DetailFragment.shareStickerToSnapchat(request: PackSticker){
    try {
        val bitmap = loadBitmap(request.imageUrl)
        stickerViewModel.shareToSnap(
            bitmap,
            request.imageName
        )
    } catch (e: Exception) {
        // A cancelled coroutine, the screen having gone, ends quietly.
        if (e is CancellationException) throw e
        Toast.makeText(context, getString(R.string.error_save_image), Toast.LENGTH_SHORT).show()
    }
}
