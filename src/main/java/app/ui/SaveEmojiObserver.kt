/*
 * One observer class serves several LiveData streams of the save-emoji screen, with kind chosen at
 * construction. Each branch casts the untyped value to what its stream emits. A wrong pairing
 * throws ClassCastException. Kind 0 shows the preview bitmap and kind 1 rebuilds the collection
 * list. Kind 2 exports the chosen collection and navigates, and any other kind gives an
 * interstitial ad its full-screen callback.
 */
package app.ui

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.adapter.CollectionDelegate
import app.adapter.IconItem
import app.sticker.StickerCollection
import coil.load
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.SaveEmojiFragment

class SaveEmojiObserver(private val fragment: SaveEmojiFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when(kind) {
            0 -> {
                value as Bitmap
                with (fragment.binding.previewImage) {
                    load(value) {
                        // Hardware bitmaps are turned off so the loaded image's pixels stay
                        // readable and drawable on a software canvas.
                        allowHardware(false)
                    }
                }
            }
            1 -> {
                val collectionItems = value as ArrayList<StickerCollection>
                with(fragment) {
                    // The list is rebuilt from scratch on every emission. The first item is always
                    // an IconItem with "0", followed by one CollectionDelegate per collection. An
                    // empty list leaves only that first item.
                    emojiItems.clear()
                    emojiItems.add(IconItem(0.toString()))
                    if (collectionItems.size > 0)
                        for (i in collectionItems) {
                            emojiItems.add(
                                CollectionDelegate(
                                    i, listener, emptyCallback
                                )
                            )
                        }
                    emojiAdapter.setItems(emojiItems)
                }
            }
            2 -> {
                value as StickerCollection
                with(fragment) {
                    // The flag is cleared before any work, so only the first emission after it is
                    // set exports and navigates. Later emissions are ignored.
                    if (isPending) {
                        isPending = false

                        activityViewModel.selectedCollection.value = value

                        val elements = editorViewModel.stickers.value
                        elements?.let {
                            // joinToString separates elements with ", ", and every space is then
                            // removed; for example, elements 12 and 7 become "12, 7" and then
                            // "12,7".
                            val text = elements.joinToString().trim().replace(" ", "")
                            Firebase.analytics.logEvent("export_editor_emoji_android") {
                                param("emojis_editor_ids_android", text)
                            }
                        }
                        if (sharedViewModel.proStatus.value == true)
                            findNavController().navigate(R.id.action_saveEmojiFragment_to_avatarGalleryFragment)
                        else findNavController().navigate(R.id.action_saveEmojiFragment_to_avatarGalleryFragment)
                    }
                }
            }
            else -> {
                value as InterstitialAd
                // Type 2 makes FullScreenAdCallback treat the fragment as a SaveEmojiFragment.
                value.fullScreenContentCallback = FullScreenAdCallback(fragment, 2)
            }
        }
    }

}
