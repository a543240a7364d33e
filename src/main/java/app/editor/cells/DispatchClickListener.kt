/*
 * Routes clicks from several unrelated cells through one listener chosen by an integer kind. The
 * constructor's target and payload have no fixed type. onClick casts them to whatever the chosen
 * kind expects, so a kind paired with the wrong objects fails with ClassCastException at click
 * time. Several kinds write to a shared view model before navigating, so the destination can read
 * the value.
 */
package app.editor.cells

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.adapter.ActivityCardHolder
import app.adapter.BillingCardViewHolder
import app.adapter.GradientCardHolder
import app.detail.StickerSheetHandler
import app.editor.EditorViewModel
import app.editor.ItemClickHandler
import app.sticker.CollectionSmall
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.sticker.CollectionType
import app.ui.DispatchCallback
import com.braritor.emojiup.R
import com.braritor.emojiup.emoji.avatar.view.SavePackFragment
import prefs.AppPrefs

internal class DispatchClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind outside 0 to 7 falls to the last branch, which treats target as a
        // StickerSheetHandler and payload as a PackSticker.
        when (kind) {
            0 -> {
                val holder = payload as CategoryMenuViewHolder
                (target as EditorViewModel).selectCategory(holder.categoryId)
            }
            // Kind 1 calls the external handler first, then shows the overlay and badge, then lets
            // the collection type decide whether the selection is toggled.
            1 -> {
                val holder = payload as ElementViewHolder
                val item = holder.item
                (target as ItemClickHandler).invoke(view, item)
                holder.binding.overlay.visibility = View.VISIBLE
                holder.binding.badge.visibility = View.VISIBLE
                when (item.sticker.type) {
                    CollectionType.FREE -> holder.refreshSelection()
                    CollectionType.PREMIUM -> {
                        // If proStatus has no value yet, the click returns here, leaving the
                        // overlay and badge shown but the selection untouched.
                        val pro = holder.billingStore.proStatus.value as Boolean?
                            ?: return
                        if (item.sticker.isPremium == true && !pro) {
                            holder.refreshSelection()
                        } else {
                            holder.refreshSelection()
                        }
                    }
                    CollectionType.SOCIAL -> {
                        // A SOCIAL item opens the social screen, not the selection, until
                        // VISIT_SOCIAL has been set to true.
                        val visited = AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)
                        if (!visited) {
                            Navigation.findNavController(view).navigate(R.id.socialFragment, Bundle(), null)
                        } else {
                            holder.refreshSelection()
                        }
                    }
                    CollectionType.STATIC -> holder.refreshSelection()
                    else -> Unit
                }
            }
            // Kind 2 hides the soft keyboard before popping SavePackFragment off the back stack,
            // so the keyboard does not stay open over the previous screen.
            2 -> {
                val fragment = payload as SavePackFragment
                val imm = target as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            // Kinds 3 and 6 behave identically: both hand the collection and the clicked view to
            // the callback.
            3 -> (target as DispatchCallback).invoke(payload as StickerCollection, view)
            4 -> {
                val small = payload as CollectionSmall
                val holder = target as ActivityCardHolder
                val shared = holder.activityViewModel
                // packId is set before navigate, so the value is already in place when
                // toGridFragment opens.
                shared.packId.value = small.identifier
                Navigation.findNavController(view).navigate(R.id.toGridFragment, null, null)
            }
            5 -> {
                val small = payload as CollectionSmall
                val holder = target as GradientCardHolder
                val shared = holder.activityViewModel
                shared.packId.value = small.identifier
                Navigation.findNavController(view).navigate(R.id.toGridFragment, null, null)
            }
            6 -> (target as DispatchCallback).invoke(payload as StickerCollection, view)
            7 -> {
                val collection = payload as StickerCollection
                val holder = target as BillingCardViewHolder
                val shared = holder.activityViewModel
                // Kind 7 stores both the whole collection and its id on the shared view model
                // before opening includeFragment.
                shared.selectedCollection.value = collection
                // The pack detail loads the pack it shows by its id.
                shared.packId.value = collection.identifier
                Navigation.findNavController(view).navigate(R.id.includeFragment, null, null)
            }
            else -> (target as StickerSheetHandler).invoke(payload as PackSticker, view)
        }
    }
}
