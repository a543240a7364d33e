package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.paywall.ActivityViewModel
import app.sticker.StickerCollection
import com.braritor.emojiup.R

/**
 * A tap on one of the user's packs. The pack becomes the activity's selected collection; kind 0
 * (the "my packs" list) then opens the personal pack detail, kind 1 (the save-emoji picker)
 * stays, since that screen saves into the selected pack.
 */
class DispatchCallback(val target: Fragment, val kind: Int) : (StickerCollection, View) -> Unit {
    override fun invoke(collection: StickerCollection, view: View) {
        val activityViewModel = ViewModelProvider(target.requireActivity())[ActivityViewModel::class.java]
        activityViewModel.selectedCollection.value = collection
        when (kind) {
            0 -> view.findNavController().navigate(R.id.personal_detail, null, null)
            else -> {}
        }
    }
}
