/*
 * Publishes a sticker collection and then adds it to WhatsApp, with the export button disabled and
 * the loading overlay shown first. Any exception skips the remaining steps and, while a context
 * exists, re-enables the button, hides the overlay and shows an error toast.
 */
package app.detail

import android.view.View
import android.widget.Toast
import app.sticker.StickerCollection
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

    suspend fun DetailFragment.exportPackCoroutine(collection: StickerCollection){
        binding!!.exportButton.isEnabled = false
        binding!!.loadingOverlay.visibility = View.VISIBLE
        try {
            stickerViewModel.publishStickerPack(collection)
            addStickerPackToWhatsApp(collection)
        } catch (e: Exception) {

            if (context != null) {
                binding!!.exportButton.isEnabled = true
                binding!!.loadingOverlay.visibility = View.INVISIBLE
                val toast = Toast.makeText(context, R.string.fetchingStickerPacksError, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }
