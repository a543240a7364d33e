/*
 * One observer class serves several LiveData streams of the save-pack screen, with kind chosen at
 * construction; each branch casts the value to its stream's type. Kind 0 shows the preview bitmap,
 * kind 1 gives an interstitial ad its callback, and any other kind finishes an export. An export
 * counts a user action, publishes the collection, logs analytics and navigates.
 */
package app.ui

import android.graphics.Bitmap
import androidx.core.content.edit
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import prefs.AppPrefs
import app.sticker.StickerCollection
import coil.load
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.SavePackFragment

class SavePackObserver(private val fragment: SavePackFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> {
                value as Bitmap
                with (fragment.binding.previewImage) {
                    load(value) {
                        allowHardware(false)
                    }
                }
            }
            1 -> {
                value as InterstitialAd
                // Type 3 reaches the fallback branch of FullScreenAdCallback, which treats the
                // fragment as a SavePackFragment.
                value.fullScreenContentCallback = FullScreenAdCallback(fragment, 3)
            }
            else -> {
                value as StickerCollection
                with(fragment) {
                    // The stored count defaults to 0 and the new value is one higher. The
                    // rate-dialog flag is set only when the count reaches exactly 2, on the second
                    // export. Later exports neither set nor clear it.
                    val userActions = AppPrefs.sharedPreferences.getInt("USER_ACTIONS", 0).plus(1)
                    if(userActions == 2) {
                        // Passing commit = true writes synchronously, so both values are on disk
                        // before navigation starts.
                        AppPrefs.sharedPreferences.edit(commit = true) {
                            putBoolean("SHOW_DIALOG_RATE", true)
                        }
                    }
                    // Every emission in this branch counts as one action; nothing here guards
                    // against repeats.
                    AppPrefs.sharedPreferences.edit(commit = true) {
                        putInt("USER_ACTIONS", userActions)
                    }

                    // The collection is published before navigating, so the next screen can read
                    // it from the shared view model.
                    activityViewModel.selectedCollection.value = value

                    val elements = editorViewModel.stickers.value
                    elements?.let {
                        // Spaces are stripped after joining, so, for example, elements 3 and 5 are
                        // logged as "3,5".
                        val text = elements.joinToString().trim().replace(" ", "")
                        Firebase.analytics.logEvent("export_editor_emoji_android") {
                            param("emojis_editor_ids_android", text)
                        }
                    }

                    if (sharedViewModel.proStatus.value == true)
                        findNavController().navigate(R.id.action_savePackFragment_to_avatarGalleryFragment)
                    else findNavController().navigate(R.id.action_savePackFragment_to_avatarGalleryFragment)
                }
            }
        }
    }

}
