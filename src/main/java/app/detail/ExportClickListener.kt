/*
 * Routes one export click on a sticker collection to an export, a tutorial, a subscribe page or a
 * storage permission request, depending on the export mode, the collection type and stored flags.
 * Each mode switches on the collection type. Preference flags (VISIT_SOCIAL, FOLLOW_DISCORD and
 * the tutorial flags) and the fragment's billing state pick the branch, and each branch calls back
 * into the fragment or its sticker view model. A missing preference key reads as false. p2 must be
 * a StickerCollection in every mode, and the fragment's binding must be non-null in every mode
 * except 0.
 */
package app.detail

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import prefs.AppPrefs
import app.sticker.ExportType
import app.sticker.PackType
import app.sticker.StickerCollection
import app.sticker.CollectionType
import com.google.firebase.analytics.FirebaseAnalytics
import com.braritor.emojiup.emoji.avatar.R
import com.braritor.emojiup.emoji.avatar.view.details.DetailFragment

/**
 * Export click handler for a sticker collection: [mode] 0 exports to WhatsApp,
 * 1 exports to the gallery and any other value exports a TikTok pack.
 */
class ExportClickListener(
    private val mode: Int,
    private val fragment: DetailFragment
) : (Any, Any) -> Any {
    /**
     * p1 is read only in modes other than 0, and only as a View; a non-View p1 throws
     * ClassCastException there.
     */
    override operator fun invoke(p1: Any, p2: Any): Any {
        when (mode) {
            0 -> {
                // Mode 0 never reads p1, never checks storage permission and never touches the
                // binding.
                val collection: StickerCollection = p2 as StickerCollection
                when (collection.type) {
                    CollectionType.SOCIAL -> {
                        // SOCIAL packs need VISIT_SOCIAL to be set; without it the click opens the
                        // social subscribe page with an empty Bundle instead of exporting.
                        if(AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)){
                            // The export runs only when WHATSAPP_TUTORIAL is true; otherwise the
                            // click goes to markTutorialSeenAndNavigate with WHATSAPP as both the
                            // pack type and the export type.
                            if(AppPrefs.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)){
                                fragment.exportPackToWhatsApp(collection)
                            }else{
                                fragment.markTutorialSeenAndNavigate(PackType.WHATSAPP, ExportType.WHATSAPP)
                            }
                        }else{
                            // The controller is found from the fragment, so this path does not
                            // need p1 to be a view.
                            val nav = NavHostFragment.findNavController(fragment)
                            val args = Bundle()
                            nav.navigate(R.id.action_to_subscribe_social, args)
                        }
                    }
                    CollectionType.PREMIUM -> {
                        val isSubscribed1 = fragment.billingStore.proStatus.value
                        val isSubscribed = fragment.billingStore.proStatus.value
                        // A null subscription state means billing has not reported yet, so the
                        // click does nothing. In the other modes, the loading overlay set visible
                        // beforehand is hidden again.
                        if (isSubscribed != null) {
                            // A subscribed user passes the same WhatsApp tutorial gate as the
                            // default branch.
                            if (isSubscribed) {
                                if (AppPrefs.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)){
                                    fragment.exportPackToWhatsApp(collection)
                                }else{
                                    fragment.markTutorialSeenAndNavigate(PackType.WHATSAPP, ExportType.WHATSAPP)
                                }
                            } else {
                                // An unsubscribed user gets SUBSCRIPTION_FLOW set to export_pack
                                // before navigateToExport(WHATSAPP). commit writes synchronously,
                                // so the value is stored before navigation starts, and its Boolean
                                // result is ignored.
                                val editor = AppPrefs.sharedPreferences.edit()

                                editor.putString("SUBSCRIPTION_FLOW","export_pack")

                                editor.commit()

                                fragment.navigateToExport(ExportType.WHATSAPP)
                            }
                        }
                    }
                    // Invite-locked (SNAPCHAT and WHATSAPP) collections go to the invite page in every mode, with no
                    // permission, subscription or tutorial check.
                    CollectionType.SNAPCHAT -> {
                        fragment.navigateToGallery()
                    }
                    CollectionType.WHATSAPP -> {
                        fragment.navigateToGallery()
                    }
                    CollectionType.DISCORD -> {
                        // DISCORD packs are gated by FOLLOW_DISCORD alone. Once it is set, the
                        // pack goes straight to exportPackToWhatsApp with no tutorial check,
                        // unlike the SOCIAL and default branches.
                        if(AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)){
                            fragment.exportPackToWhatsApp(collection)
                        }else{
                            val nav = NavHostFragment.findNavController(fragment)
                            val args = Bundle()
                            nav.navigate(R.id.action_to_subscribe_discord, args)
                        }
                    }
                    else -> {
                        // Any collection type not named above passes only the WhatsApp tutorial
                        // gate.
                        if (AppPrefs.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)){
                            fragment.exportPackToWhatsApp(collection)
                        }else{
                            fragment.markTutorialSeenAndNavigate(PackType.WHATSAPP, ExportType.WHATSAPP)
                        }
                    }
                }
            }
            1 -> {
                // The overlay is shown before the branch is chosen. Each permission-request branch
                // and an unknown subscription state hide it again, while the export branches leave
                // it visible.
                fragment.binding!!.loadingOverlay.visibility = View.VISIBLE
                // Modes 1 and other set isTiktokPackExport before any branch, so after a click in
                // either of them it matches that click's mode; mode 0 leaves it unchanged.
                fragment.isTiktokPackExport = false
                val view = p1 as View
                val collection: StickerCollection = p2 as StickerCollection
                when (collection.type) {
                    CollectionType.SOCIAL -> {
                        if(AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)){
                            // Gallery export has no tutorial gate: once storage permission is
                            // held, exportCollection starts directly.
                            if (fragment.hasStoragePermission() ) {
                                fragment.stickerViewModel.exportCollection(collection)
                            } else {
                                // Without permission, the fragment's exportType is set to
                                // GALLERY_PACK before requestStoragePermission is called, and this
                                // click exports nothing.
                                fragment.binding!!.loadingOverlay.visibility = View.GONE
                                fragment.exportType = ExportType.GALLERY_PACK
                                fragment.requestStoragePermission()
                            }
                        }else{
                            // The controller is found from the clicked view, so that view must sit
                            // inside the navigation host; the DISCORD branch uses the fragment
                            // instead.
                            val nav = Navigation.findNavController(view)
                            val args = Bundle()
                            nav.navigate(R.id.action_to_subscribe_social, args)
                        }
                    }
                    CollectionType.PREMIUM -> {
                        val isSubscribed = fragment.billingStore.proStatus.value
                        if (isSubscribed != null) {
                            if (isSubscribed) {
                                if (fragment.hasStoragePermission() ) {
                                    // Only PREMIUM exports log analytics: the event
                                    // export_pack_android carries the collection identifier and
                                    // the export type GALLERY_PACK, and it is logged before
                                    // exportCollection is called.
                                    val exportType: ExportType = ExportType.WHATSAPP
                                    val packID: String = collection.identifier
                                    val analytics: FirebaseAnalytics = Firebase.analytics
                                    val bundle = Bundle()
                                    bundle.putString("pack_id_android", packID)
                                    bundle.putString("export_type_android", "GALLERY_PACK")
                                    analytics.logEvent("export_pack_android", bundle)
                                    fragment.stickerViewModel.exportCollection(collection)
                                } else {
                                    fragment.binding!!.loadingOverlay.visibility = View.GONE
                                    fragment.exportType = ExportType.GALLERY_PACK
                                    fragment.requestStoragePermission()
                                }
                            } else {
                                // As in mode 0, SUBSCRIPTION_FLOW becomes export_pack, but
                                // navigateToExport receives GALLERY_PACK.
                                val editor = AppPrefs.sharedPreferences.edit()

                                editor.putString("SUBSCRIPTION_FLOW","export_pack")

                                editor.commit()

                                fragment.navigateToExport(ExportType.GALLERY_PACK)
                            }
                        } else {
                            fragment.binding!!.loadingOverlay.visibility = View.GONE
                        }
                    }
                    CollectionType.SNAPCHAT -> {
                        fragment.navigateToGallery()
                    }
                    CollectionType.WHATSAPP -> {
                        fragment.navigateToGallery()
                    }
                    CollectionType.DISCORD -> {
                        // FOLLOW_DISCORD is checked before permission, so a user who has not
                        // followed reaches the Discord subscribe page even without storage
                        // permission.
                        if(AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)){
                            if (fragment.hasStoragePermission() ) {
                                fragment.stickerViewModel.exportCollection(collection)
                            } else {
                                fragment.binding!!.loadingOverlay.visibility = View.GONE
                                fragment.exportType = ExportType.GALLERY_PACK
                                fragment.requestStoragePermission()
                            }
                        }else{
                            val nav = NavHostFragment.findNavController(fragment)
                            val args = Bundle()
                            nav.navigate(R.id.action_to_subscribe_discord, args)
                        }
                    }
                    else -> {
                        // For the remaining types, storage permission alone decides between
                        // exporting and requesting the permission.
                        if (fragment.hasStoragePermission() ) {
                            fragment.stickerViewModel.exportCollection(collection)
                        } else {
                            fragment.binding!!.loadingOverlay.visibility = View.GONE
                            fragment.exportType = ExportType.GALLERY_PACK
                            fragment.requestStoragePermission()
                        }
                    }
                }
            }
            else -> {
                // The TikTok mode sets up the overlay like mode 1 but sets isTiktokPackExport to
                // true, and every export that has permission also needs TIKTOK_TUTORIAL_PACK.
                fragment.binding!!.loadingOverlay.visibility = View.VISIBLE
                fragment.isTiktokPackExport = true
                val view = p1 as View
                val collection: StickerCollection = p2 as StickerCollection
                when (collection.type) {
                    CollectionType.SOCIAL -> {
                        if(AppPrefs.sharedPreferences.getBoolean("VISIT_SOCIAL", false)){
                            if (fragment.hasStoragePermission() ) {
                                // Checks run in the order VISIT_SOCIAL, storage permission,
                                // TIKTOK_TUTORIAL_PACK. For example, a visited user with
                                // permission but without the tutorial flag reaches
                                // markTutorialSeenAndNavigate(TIKTOK_PACK, TIKTOK_PACK), and
                                // nothing is exported.
                                if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)){
                                    fragment.stickerViewModel.exportCollection(collection)
                                }else{
                                    fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
                                }
                            } else {
                                fragment.binding!!.loadingOverlay.visibility = View.GONE
                                // Permission requests in this mode record TIKTOK_PACK instead of
                                // GALLERY_PACK.
                                fragment.exportType = ExportType.TIKTOK_PACK
                                fragment.requestStoragePermission()
                            }
                        }else{
                            val nav = Navigation.findNavController(view)
                            val args = Bundle()
                            nav.navigate(R.id.action_to_subscribe_social, args)
                        }
                    }
                    CollectionType.PREMIUM -> {
                        val isSubscribed = fragment.billingStore.proStatus.value
                        if (isSubscribed != null) {
                            if (isSubscribed) {
                                if (fragment.hasStoragePermission() ) {
                                    // The analytics event here reports export_type_android as
                                    // TIKTOK_PACK, and it is logged only when the tutorial flag is
                                    // set and the export actually starts.
                                    if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)){
                                        val exportType: ExportType = ExportType.WHATSAPP
                                        val packID: String = collection.identifier
                                        val analytics: FirebaseAnalytics = Firebase.analytics
                                        val bundle = Bundle()
                                        bundle.putString("pack_id_android", packID)
                                        bundle.putString("export_type_android", "TIKTOK_PACK")
                                        analytics.logEvent("export_pack_android", bundle)
                                        fragment.stickerViewModel.exportCollection(collection)
                                    }else{
                                        fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
                                    }
                                } else {
                                    fragment.binding!!.loadingOverlay.visibility = View.GONE
                                    fragment.exportType = ExportType.TIKTOK_PACK
                                    fragment.requestStoragePermission()
                                }
                            } else {
                                // Unlike modes 0 and 1, this unsubscribed branch writes no
                                // SUBSCRIPTION_FLOW before navigateToExport(TIKTOK_PACK).
                                fragment.navigateToExport(ExportType.TIKTOK_PACK)
                            }
                        } else {
                            fragment.binding!!.loadingOverlay.visibility = View.GONE
                        }
                    }
                    CollectionType.SNAPCHAT -> {
                        fragment.navigateToGallery()
                    }
                    CollectionType.WHATSAPP -> {
                        fragment.navigateToGallery()
                    }
                    CollectionType.DISCORD -> {
                        // The order is FOLLOW_DISCORD, then permission, then TIKTOK_TUTORIAL_PACK;
                        // only a user who has followed, holds the permission and has the tutorial
                        // flag set reaches exportCollection.
                        if(AppPrefs.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)){
                            if (fragment.hasStoragePermission() ) {
                                if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)){
                                    fragment.stickerViewModel.exportCollection(collection)
                                }else{
                                    fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
                                }
                            } else {
                                fragment.binding!!.loadingOverlay.visibility = View.GONE
                                fragment.exportType = ExportType.TIKTOK_PACK
                                fragment.requestStoragePermission()
                            }
                        }else{
                            val nav = NavHostFragment.findNavController(fragment)
                            val args = Bundle()
                            nav.navigate(R.id.action_to_subscribe_discord, args)
                        }
                    }
                    else -> {
                        // For the remaining types in TikTok mode, permission and then the tutorial
                        // flag must both hold before exportCollection is called.
                        if (fragment.hasStoragePermission() ) {
                            if (AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)){
                                fragment.stickerViewModel.exportCollection(collection)
                            }else{
                                fragment.markTutorialSeenAndNavigate(PackType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
                            }
                        } else {
                            fragment.binding!!.loadingOverlay.visibility = View.GONE
                            fragment.exportType = ExportType.TIKTOK_PACK
                            fragment.requestStoragePermission()
                        }
                    }
                }
            }
        }
        // Every path returns Unit, since the Any return type only satisfies the function type.
        return Unit
    }

}
