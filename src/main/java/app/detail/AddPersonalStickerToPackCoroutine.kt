/*
 * Loads a sticker's image as a bitmap, hands it to the editor view model, then opens the editor,
 * taking the pending route when isRequestPending is set; a failed load stops before both steps.
 */
package app.detail

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import app.sticker.PackSticker
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.PersonalDetailFragment

suspend fun PersonalDetailFragment.addPersonalStickerToPack(sticker: PackSticker) {
    // A failed load (loadBitmap's ClassCastException) ends in a toast, with no navigation.
    val bitmap = try {
        loadBitmap(sticker.imageUrl)
    } catch (e: ClassCastException) {
        Toast.makeText(requireContext(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
        return
    }
    // Set before navigating so the editor already holds the bitmap when it opens.
    editorViewModel.setBitmap(bitmap)
    if (isRequestPending) {
        findNavController().navigate(R.id.nav_personal_detail_to_editor_pending, Bundle(), null)
    }  else {
        findNavController().navigate(R.id.nav_personal_detail_to_editor, Bundle(), null)
    }
}
