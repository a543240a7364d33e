/*
 * A two-argument callback serving two unrelated flows, chosen by kind. Kind 0 handles a sticker
 * tap: it records the selected sticker, opens a bottom sheet showing it, reveals the prompt that
 * matches the pack's type and wires five sheet areas to DetailClickAction kinds 0 to 4. Any other
 * kind handles a purchase result: it marks pro status when the entitlement is active, then hands
 * the transaction and customer info to the wrapped callback. What target and extra hold depends on
 * kind, and each branch casts them to match.
 */
package app.detail

import android.content.SharedPreferences
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.PaywallViewModel
import app.binding.SheetStickerActionsBinding
import prefs.AppPrefs
import app.sticker.PackSticker
import app.sticker.StickerCollection
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import com.braritor.emojiup.emoji.avatar.R

/**
 * For kind 0, target and extra must be the DetailFragment and the StickerCollection. For other
 * kinds they must be the PaywallViewModel and a two-argument callback. A mismatch fails the casts
 * at run time.
 */
class StickerSheetHandler(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : (Any?, Any?) -> Unit {
    override fun invoke(item: Any?, view: Any?): Unit {
        when (kind) {
            0 -> {
                val clickedImage = item as PackSticker
                // The parameter is shadowed as a View. Its context builds the dialog, and it is
                // passed to every sheet action.
                val view = view as View
                val fragment = target as DetailFragment
                // postValue delivers on the main thread later, so selectedSticker may not yet hold
                // this sticker when the lines below run.
                fragment.activityViewModel.selectedSticker.postValue(clickedImage)
                val viewBottomSheet = SheetStickerActionsBinding.inflate(fragment.layoutInflater)
                fragment.loadImage(viewBottomSheet.iconView, clickedImage.imageUrl)
                val sheetDialog = BottomSheetDialog(view.context)
                sheetDialog.setContentView(viewBottomSheet.root)
                sheetDialog.show()
                val stickerCollection = extra as StickerCollection
                // Shows the sheet item that matches the pack's type
                when (stickerCollection.type.ordinal) {
                    0 -> viewBottomSheet.promptTip.root.visibility = View.VISIBLE
                    1 -> {
                        // A null pro status leaves every item hidden and keeps the default texts.
                        // True replaces the texts, and false reveals promptPro.
                        val isPro = fragment.billingStore.proStatus.value as Boolean?
                        if (isPro != null) {
                            if (isPro != false) {
                                viewBottomSheet.titleText.text = fragment.getString(R.string.home_sheet_pro_gallery)
                                viewBottomSheet.subtitleText.text =
                                    fragment.getString(R.string.home_sheet_pro_instagram)
                                viewBottomSheet.captionText.text =
                                    fragment.getString(R.string.home_sheet_pro_snapchat)
                            } else {
                                (viewBottomSheet.promptPro.root as ConstraintLayout).visibility =
                                    View.VISIBLE
                            }
                        }
                    }

                    2 -> {
                        val sharedPreferences2: SharedPreferences = AppPrefs.sharedPreferences
                        // promptSocial shows until the VISIT_SOCIAL preference is true, and the
                        // default false covers a missing key.
                        if (!sharedPreferences2.getBoolean("VISIT_SOCIAL", false)) {
                            viewBottomSheet.promptSocial.root.visibility = View.VISIBLE
                        }
                    }

                    4 -> {
                        val sharedPreferences: SharedPreferences = AppPrefs.sharedPreferences
                        // Same rule as promptSocial, keyed on FOLLOW_DISCORD.
                        if (!sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                            viewBottomSheet.promptDiscord.root.visibility = View.VISIBLE
                        }
                    }

                    // Ordinals 5 and 6 share promptLocked. Ordinal 3 and any ordinal not listed fall
                    // to promptTip.
                    5 -> viewBottomSheet.promptLocked.root.visibility = View.VISIBLE
                    6 -> {
                        viewBottomSheet.promptLocked.root.visibility = View.VISIBLE
                    }

                    else -> viewBottomSheet.promptTip.root.visibility = View.VISIBLE
                }
                // All five actions share the same dialog, pack, fragment, sticker and view, and
                // differ only in the last argument, which picks the action kind.
                fragment.setClickAction(
                    viewBottomSheet.footerLayout,
                    DetailClickAction(sheetDialog, stickerCollection, fragment, clickedImage, view, 0)
                )
                fragment.setClickAction(
                    viewBottomSheet.headerLayout,
                    DetailClickAction(sheetDialog, stickerCollection, fragment, clickedImage, view, 1)
                )
                fragment.setClickAction(
                    viewBottomSheet.contentLayout,
                    DetailClickAction(sheetDialog, stickerCollection, fragment, clickedImage, view, 2)
                )
                fragment.setClickAction(
                    viewBottomSheet.sideLayout,
                    DetailClickAction(sheetDialog, stickerCollection, fragment, clickedImage, view, 3)
                )
                fragment.setClickAction(
                    viewBottomSheet.bottomLayout,
                    DetailClickAction(sheetDialog, stickerCollection, fragment, clickedImage, view, 4)
                )
                return Unit
            }
            else -> {
                // The transaction may be null. It is only forwarded and never read here.
                val transaction = item as StoreTransaction?
                val info = view as CustomerInfo
                // The entitlement is looked up by the view model's entitlementId. A missing or
                // inactive entitlement leaves proStatus unchanged, so this branch never posts
                // false.
                val entitlementCustomerInfo = info.entitlements.get(
                    (target as PaywallViewModel).entitlementId
                )
                if (entitlementCustomerInfo != null) {
                    if (entitlementCustomerInfo.isActive) {
                        target.proStatus.postValue(true)
                    }
                }
                // The wrapped callback runs in every case, after any proStatus post, and its
                // return value is discarded.
                @Suppress("UNCHECKED_CAST")
                (extra as (Any?, Any?) -> Any?).invoke(transaction, info)
                return Unit
            }
        }
    }
}
