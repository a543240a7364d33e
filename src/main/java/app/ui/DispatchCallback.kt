package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import app.paywall.ActivityViewModel
import app.paywall.imageSaveCoroutine
import app.sticker.StickerCollection
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.SaveEmojiFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A tap on one of the user's packs. The pack becomes the activity's selected collection; kind 0
 * (the "my packs" list) then opens the personal pack detail; kind 1 (the save-emoji picker)
 * saves the bitmap being exported into the pack as its next sticker, and the picker goes on when
 * the reloaded pack arrives (SaveEmojiObserver kind 2).
 */
class DispatchCallback(val target: Fragment, val kind: Int) : (StickerCollection, View) -> Unit {
    override fun invoke(collection: StickerCollection, view: View) {
        val activityViewModel = ViewModelProvider(target.requireActivity())[ActivityViewModel::class.java]
        activityViewModel.selectedCollection.value = collection
        when (kind) {
            0 -> view.findNavController().navigate(R.id.personal_detail, null, null)
            else -> {
                val fragment = target as SaveEmojiFragment
                val bitmap = fragment.editorViewModel.bitmap.value ?: return
                fragment.isPending = true
                fragment.emojiViewModel.viewModelScope.launch(Dispatchers.IO) {
                    imageSaveCoroutine(bitmap, collection.stickers.size, collection, fragment.emojiViewModel)
                }
            }
        }
    }
}
