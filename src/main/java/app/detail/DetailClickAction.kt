/*
 * Handles a tap on one action in a sticker's bottom sheet. It closes the sheet, then routes the
 * tap by action index and by the ordinal of the collection's pack type to a DetailFragment method
 * or a navigation destination. Gates are read at tap time from AppPrefs flags and from
 * fragment.billingStore.proStatus. So the same action may act on the sticker directly, open a
 * follow or visit screen, go to export, or start a tutorial hand-off first. No state is kept
 * between calls, and ordinals 5 and 6 go to the gallery for every action.
 */
package app.detail

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import prefs.AppPrefs
import app.sticker.ExportType
import app.sticker.PackType
import app.sticker.PackSticker
import app.sticker.StickerCollection
import app.util.callback.UnaryCallback
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment
import kotlinx.coroutines.launch

/**
 * Every constructor value is used only inside invoke: dialog is closed, detailState supplies the
 * pack type and is passed on for Instagram sharing, fragment performs the actions, stickerItem is
 * the target, view supplies a nav controller for the social gate, and actionIndex selects the
 * action.
 */
class DetailClickAction(
    val dialog: BottomSheetDialog,
    val detailState: StickerCollection,
    val fragment: DetailFragment,
    val stickerItem: PackSticker,
    val view: View,
    val actionIndex: Int,
) : UnaryCallback {
    /**
     * Every path ends in the same Unit return, so the only effects are those on the fragment,
     * navigation and preferences.
     */
    override fun invoke(clicked: Any?): Any {
        // clicked must be a non-null View; any other value makes the cast throw before the dialog
        // is cancelled, so nothing below runs.
        @Suppress("UNUSED_VARIABLE") val it = clicked as View
        // Cancelling first means the sheet closes even in branches that end up doing nothing, such
        // as a null proStatus.
        dialog.cancel()

        // actionIndex picks the clicked action; each action then branches on the ordinal of the pack type.
        when (actionIndex) {
            // Action 0 calls selectSticker with false as the second argument once the type's gate
            // passes.
            0 -> {
                // Branching on ordinal ties behaviour to the declaration order of the type's enum,
                // so inserting or reordering constants shifts which branch a type lands in.
                when (detailState.type.ordinal) {
                    0 -> {
                        fragment.selectSticker(stickerItem, false)
                    }

                    4 -> {
                        // getBoolean returns the default false when the key was never written, so
                        // until it is stored as true this ordinal always opens the follow screen
                        // instead of the action.
                        if (AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                            fragment.selectSticker(stickerItem, false)
                        } else {
                            // Resolves the controller through NavHostFragment from the fragment,
                            // while the social gate resolves it from view; both must reach a graph
                            // that holds these global actions.
                            NavHostFragment.findNavController(fragment).navigate(R.id.action_global_to_follow_discord, Bundle())
                        }
                    }

                    2 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                            fragment.selectSticker(stickerItem, false)
                        } else {
                            view.findNavController().navigate(R.id.action_global_visit_social)
                        }
                    }

                    1 -> {
                        // proStatus holds three states. While the value is still null, neither
                        // branch runs and the tap has no effect beyond closing the dialog.
                        val subscribed = fragment.billingStore.proStatus.value
                        if (subscribed == true) {
                            fragment.selectSticker(stickerItem, false)
                        } else if (subscribed == false) {
                            // commit = true writes synchronously, so SUBSCRIPTION_FLOW is
                            // persisted before navigation begins.
                            AppPrefs.sharedPreferences.edit(commit = true) { putString("SUBSCRIPTION_FLOW", "export_emoji") }
                            fragment.navigateToExport(ExportType.GALLERY_STICKER)
                        }
                    }

                    5, 6 -> {
                        fragment.navigateToGallery()
                    }

                    else -> {
                        // Ordinal 3, and any ordinal above 6, fall through here to the ungated
                        // action.
                        fragment.selectSticker(stickerItem, false)
                    }
                }
            }

            // Action 1 adds the sticker to a pack for ungated types, but calls exportSticker once
            // a gate is passed.
            1 -> {
                when (detailState.type.ordinal) {
                    0 -> {
                        // Launched in the fragment's lifecycleScope, which runs on the main
                        // dispatcher and is cancelled when the fragment's lifecycle is destroyed.
                        fragment.lifecycleScope.launch {
                            fragment.addStickerToPack(stickerItem)
                        }
                    }

                    4 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                            fragment.exportSticker(stickerItem)
                        } else {
                            NavHostFragment.findNavController(fragment).navigate(R.id.action_global_to_follow_discord, Bundle())
                        }
                    }

                    2 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                            fragment.exportSticker(stickerItem)
                        } else {
                            view.findNavController().navigate(R.id.action_global_visit_social, Bundle())
                        }
                    }

                    1 -> {
                        val subscribed = fragment.billingStore.proStatus.value
                        if (subscribed == true) {
                            fragment.exportSticker(stickerItem)
                        } else if (subscribed == false) {
                            // No SUBSCRIPTION_FLOW value is written on this path, so any value
                            // saved by an earlier tap stays in preferences.
                            fragment.navigateToExport(ExportType.ADD_TO_PACK)
                        }
                    }

                    5, 6 -> {
                        fragment.navigateToGallery()
                    }

                    else -> {
                        fragment.lifecycleScope.launch {
                            fragment.addStickerToPack(stickerItem)
                        }
                    }
                }
            }

            // Action 2 passes detailState along with the sticker to the Instagram story share in
            // every non-gallery branch.
            2 -> {
                when (detailState.type.ordinal) {
                    0 -> {
                        fragment.shareToInstagramStory(stickerItem, detailState)
                    }

                    4 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                            fragment.shareToInstagramStory(stickerItem, detailState)
                        } else {
                            NavHostFragment.findNavController(fragment).navigate(R.id.action_global_to_follow_discord, Bundle())
                        }
                    }

                    2 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                            fragment.shareToInstagramStory(stickerItem, detailState)
                        } else {
                            view.findNavController().navigate(R.id.action_global_visit_social)
                        }
                    }

                    1 -> {
                        val subscribed = fragment.billingStore.proStatus.value
                        if (subscribed == true) {
                            fragment.shareToInstagramStory(stickerItem, detailState)
                        } else if (subscribed == false) {
                            AppPrefs.sharedPreferences.edit(commit = true) { putString("SUBSCRIPTION_FLOW", "export_emoji") }
                            fragment.navigateToExport(ExportType.INSTAGRAM_STICKER)
                        }
                    }

                    5, 6 -> {
                        fragment.navigateToGallery()
                    }

                    else -> {
                        fragment.shareToInstagramStory(stickerItem, detailState)
                    }
                }
            }

            // Action 3 targets Snapchat: once the type's gate passes, SNAPCHAT_TUTORIAL decides
            // between shareToSnapchat and the tutorial hand-off.
            3 -> {
                when (detailState.type.ordinal) {
                    0 -> {
                        // Example: for ordinal 0 with SNAPCHAT_TUTORIAL never written, the read
                        // gives false, so markTutorialSeenAndNavigate(SNAPCHAT, SNAPCHAT) runs
                        // instead of the share.
                        if (AppPrefs.sharedPreferences.getBoolean("SNAPCHAT_TUTORIAL", false)) {
                            fragment.shareToSnapchat(stickerItem)
                        } else {
                            fragment.markTutorialSeenAndNavigate(PackType.SNAPCHAT, ExportType.SNAPCHAT)
                        }
                    }

                    4 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                            // The gate is checked before the tutorial flag: with FOLLOW_DISCORD
                            // false the follow screen opens whatever SNAPCHAT_TUTORIAL holds.
                            if (AppPrefs.sharedPreferences.getBoolean("SNAPCHAT_TUTORIAL", false)) {
                                fragment.shareToSnapchat(stickerItem)
                            } else {
                                fragment.markTutorialSeenAndNavigate(PackType.SNAPCHAT, ExportType.SNAPCHAT)
                            }
                        } else {
                            NavHostFragment.findNavController(fragment)
                                .navigate(R.id.action_global_to_follow_discord, Bundle())
                        }
                    }

                    2 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                            // Same nesting as the follow gate: VISIT_SOCIAL must be true before
                            // the tutorial flag is read at all.
                            if (AppPrefs.sharedPreferences.getBoolean("SNAPCHAT_TUTORIAL", false)) {
                                fragment.shareToSnapchat(stickerItem)
                            } else {
                                fragment.markTutorialSeenAndNavigate(PackType.SNAPCHAT, ExportType.SNAPCHAT)
                            }
                        } else {
                            view.findNavController().navigate(R.id.action_global_visit_social, Bundle())
                        }
                    }

                    1 -> {
                        val subscribed = fragment.billingStore.proStatus.value
                        if (subscribed == true) {
                            // Subscribers still need SNAPCHAT_TUTORIAL set before the sticker is
                            // shared directly.
                            if (AppPrefs.sharedPreferences.getBoolean("SNAPCHAT_TUTORIAL", false)) {
                                fragment.shareToSnapchat(stickerItem)
                            } else {
                                fragment.markTutorialSeenAndNavigate(PackType.SNAPCHAT, ExportType.SNAPCHAT)
                            }
                        } else if (subscribed == false) {
                            // Non-subscribers go straight to export with ExportType.SNAPCHAT, with
                            // no tutorial check and no SUBSCRIPTION_FLOW write.
                            fragment.navigateToExport(ExportType.SNAPCHAT)
                        }
                    }

                    5, 6 -> {
                        fragment.navigateToGallery()
                    }

                    else -> {
                        if (AppPrefs.sharedPreferences.getBoolean("SNAPCHAT_TUTORIAL", false)) {
                            fragment.shareToSnapchat(stickerItem)
                        } else {
                            fragment.markTutorialSeenAndNavigate(PackType.SNAPCHAT, ExportType.SNAPCHAT)
                        }
                    }
                }
            }

            else -> {
                // Any actionIndex other than 0 to 3, including negatives, takes this TikTok
                // branch; for example, actionIndex 4 and actionIndex 9 both end here.
                when (detailState.type.ordinal) {
                    0 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_STICKER", false)) {
                            // This is the only action that passes true to selectSticker, and it
                            // does so only after TIKTOK_TUTORIAL_STICKER reads true.
                            fragment.selectSticker(stickerItem, true)
                        } else {
                            fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_STICKER, ExportType.TIKTOK_STICKER)
                        }
                    }

                    4 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                            // With FOLLOW_DISCORD true, example: a TIKTOK_TUTORIAL_STICKER that
                            // was never written reads false and leads to
                            // markTutorialSeenAndNavigate(TIKTOK_STICKER, TIKTOK_STICKER).
                            if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_STICKER", false)) {
                                fragment.selectSticker(stickerItem, true)
                            } else {
                                fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_STICKER, ExportType.TIKTOK_STICKER)
                            }
                        } else {
                            NavHostFragment.findNavController(fragment).navigate(R.id.action_global_to_follow_discord, Bundle())
                        }
                    }

                    2 -> {
                        if (AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                            if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_STICKER", false)) {
                                fragment.selectSticker(stickerItem, true)
                            } else {
                                fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_STICKER, ExportType.TIKTOK_STICKER)
                            }
                        } else {
                            view.findNavController().navigate(R.id.action_global_visit_social, Bundle())
                        }
                    }

                    1 -> {
                        // The null case behaves as in action 0: neither branch runs, and the tap
                        // only closes the dialog.
                        val subscribed = fragment.billingStore.proStatus.value
                        if (subscribed == true) {
                            if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_STICKER", false)) {
                                fragment.selectSticker(stickerItem, true)
                            } else {
                                fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_STICKER, ExportType.TIKTOK_STICKER)
                            }
                        } else if (subscribed == false) {
                            // Written synchronously before navigateToExport, as in actions 0 and
                            // 2.
                            AppPrefs.sharedPreferences.edit(commit = true) { putString("SUBSCRIPTION_FLOW", "export_emoji") }
                            fragment.navigateToExport(ExportType.TIKTOK_STICKER)
                        }
                    }

                    5, 6 -> {
                        fragment.navigateToGallery()
                    }

                    else -> {
                        // Ordinal 3 and ordinals above 6 need only the TikTok tutorial flag, the
                        // same as ordinal 0.
                        if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_STICKER", false)) {
                            fragment.selectSticker(stickerItem, true)
                        } else {
                            fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_STICKER, ExportType.TIKTOK_STICKER)
                        }
                    }
                }
            }
        }

        // Unit satisfies the Any return type declared by UnaryCallback.invoke; callers receive no
        // meaningful result.
        return Unit
    }
}
