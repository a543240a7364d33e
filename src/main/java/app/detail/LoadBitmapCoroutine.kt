package app.detail

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.sticker.Sticker2
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

suspend fun DetailFragment.loadBitmapCoroutine(request: Sticker2) {
    // Exceptions from loadBitmap propagate to the caller, and no navigation happens in that case.
    val bitmap = loadBitmap(request.imageUrl)
    // The bitmap is stored before navigating so the destination screen can read it from the store.
    editorViewModelStore.updateBitmap(bitmap)
    // isRequestPending selects the destination: back to details when true, filters otherwise.
    if (isRequestPending) {
        NavHostFragment.findNavController(this).navigate(R.id.action_exportBitmap_to_detailFragment, Bundle())
    } else {
        NavHostFragment.findNavController(this).navigate(R.id.action_navigate_to_filters, Bundle())
    }
}
