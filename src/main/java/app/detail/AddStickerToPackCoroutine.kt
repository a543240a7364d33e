/*
 * Loads the pack sticker's image as a bitmap, stores it in the editor view model and then
 * navigates onward, with isRequestPending choosing the destination. Only ClassCastException is
 * caught, so any other failure from loadBitmap reaches the caller.
 */
package app.detail

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.sticker.PackSticker
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

suspend fun DetailFragment.addStickerToPack(request: PackSticker) {
    // A failed load (loadBitmap's ClassCastException) ends in a toast, with no navigation.
    val bitmap = try {
        loadBitmap(request.imageUrl)
    } catch (e: ClassCastException) {
        Toast.makeText(requireContext(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
        return
    }
    editorViewModel.updateBitmap(bitmap)
    if (isRequestPending) {
        NavHostFragment.findNavController(this).navigate(R.id.action_exportBitmap_to_detailFragment, Bundle())
    } else {
        NavHostFragment.findNavController(this).navigate(R.id.action_navigate_to_filters, Bundle())
    }
}
