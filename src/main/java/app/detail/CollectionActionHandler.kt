/*
 * Starts a pack export from the detail screen: it shows the loading view, records whether this is
 * a TikTok export, then either asks for storage permission or syncs the collection on the IO
 * dispatcher; a TikTok export first goes to the tutorial until its preference flag is set.
 */
package app.detail

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.paywall.collectionSyncCoroutine
import prefs.AppPrefs
import app.sticker.ExportType
import app.sticker.PackType
import app.sticker.StickerCollection
import com.braritor.emojiup.emoji.avatar.view.details.PersonalDetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// context 0 exports the regular pack; any other value exports the TikTok pack.
fun PersonalDetailFragment.CollectionActionHandler(context: Int, view: View, pack: StickerCollection) {
    when(context) {
        0 -> {
            binding!!.loadingView.isVisible = true
            isTiktokPackExport = false
            // Without permission no work starts, so the loading view is hidden again;
            // isTiktokPackExport is already set before the request is made.
            if (!hasStoragePermission()) {
                binding!!.loadingView.isVisible = false
                requestStoragePermission()
            } else {
                stickerViewModel.viewModelScope.launch(Dispatchers.IO) { collectionSyncCoroutine(pack, stickerViewModel) }
            }
        }
        else ->  {
            binding!!.loadingView.isVisible = true
            isTiktokPackExport = true
            if (!hasStoragePermission()) {
                binding!!.loadingView.isVisible = false
                requestStoragePermission()
            } else if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)) {
                stickerViewModel.viewModelScope.launch(Dispatchers.IO) { collectionSyncCoroutine(pack, stickerViewModel) }
            } else {
                markTutorialSeenAndNavigate(PackType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
            }
        }
    }
}
