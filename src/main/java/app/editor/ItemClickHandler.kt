/*
 * Handles clicks from editor container rows. Action 0 takes a clicked ElementModel, resets the
 * motion layout and may show an interstitial ad. Any other action takes a Boolean that freezes or
 * unfreezes the left menu's layout.
 */
package app.editor

import android.util.Log
import android.view.View
import app.ads.AdPlacement
import app.editor.model.ElementModel
import app.sticker.CollectionType
import com.braritor.editor.views.EditorFragment

class ItemClickHandler(private val fragment: EditorFragment,private val action:Int) : (View, Any) -> Unit {
    override fun invoke(view: View, value: Any) {
        when (action) {
            0 -> {
                val c = value as ElementModel
                Log.d("EDITOR", "MOTION LAYOUT")
                // Progress 0 puts the motion layout back in its start state.
                fragment.binding.motionLayout.progress = 0F

                when (c.item.type) {
                    CollectionType.STATIC -> {
                        // Only an explicit false shows the ad, while a null pro status skips it
                        // just as true does.
                        if (fragment.billingStore.proStatus.value == false)
                            fragment.adsViewModel.showInterstitial(
                                fragment.requireActivity(),
                                AdPlacement.INTER_ITEM_EDITOR
                            )
                    }
                    else -> {

                    }
                }


            }
            else -> {
                val b = value as Boolean
                try {
                    // A failure here is only logged, and the click has no other effect.
                    fragment.binding.leftMenuRecyclerView.suppressLayout(b)
                } catch (e: Exception) {
                    Log.e("SUPPRESS_ERROR", e.message.toString())
                }
            }
        }
    }
}
