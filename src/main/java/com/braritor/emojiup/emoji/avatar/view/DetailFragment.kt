/*
 * Exports sticker packs and single stickers to WhatsApp, TikTok, Snapchat or the gallery. Each
 * export is gated on a pack's unlock type, the subscription value, saved preference flags and
 * storage permission. When a step is missing, the wanted ExportType is stored and the fragment
 * navigates away or asks for permission. onActivityCreated or onRequestPermissionsResult later
 * replays exportFor with that type. Bitmaps go through loadBitmap and ExportViewModel, whose
 * outputs drive the progress bar and toasts; finished exports may add a review request, a result
 * dialog and an interstitial ad loaded in onResume.
 */
package com.braritor.emojiup.emoji.avatar.view

import adapter.EmojiAdapter
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.BillingStore
import coil.ImageLoader
import coil.load
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.braritor.emojiup.emoji.avatar.R
import editor.EditorViewModel
import item.EmojiItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.SafeClickListener
import model.ExportType
import model.Sticker2
import model.StickerCollection
import model.TutorialType
import preferences.AppPreferences
import app.paywall.ActivityViewModel
import viewmodel.ExportViewModel

/**
 * Many members are open so a subclass can replace image loading, export steps, dialogs and the
 * view cache.
 */
open class DetailFragment : Fragment() {
    /**
     * These three are fetched from the activity's ViewModelProvider in onActivityCreated, so they
     * are shared with every fragment that asks the same activity. Nothing may touch them before
     * that callback.
     */
    lateinit var activityViewModel: ActivityViewModel
    lateinit var billingStore: BillingStore
    lateinit var editorViewModelStore: EditorViewModel

    /**
     * Holds the export that waits on a permission grant or arrives through the exportTypeArg
     * argument. onActivityCreated and onRequestPermissionsResult replay it through exportFor.
     */
    var exportType: ExportType? = null
    /**
     * Set by the gallery and TikTok paths and read when exportedPack fires, so only TikTok pack
     * exports open the exported-pack dialog from that observer.
     */
    var isTikTokPack = false
    /**
     * Read by saveSticker to choose between the exported-sticker dialog and a review request.
     * exportStickerOnGallery sets it from its isPack argument.
     */
    var isStickerExport = false
    /**
     * Makes launchSaveEmojiInPack pick the save-pack destination over the save-emoji one.
     */
    var isPackFlow = false

    /**
     * Filled asynchronously by the loads in onResume and set to null when a load fails.
     * showFirstAd and showSecondAd only show a non-null ad.
     */
    var firstInterstitialAd: InterstitialAd? = null
    var secondInterstitialAd: InterstitialAd? = null

    var isActivityCreated = false

    /**
     * Backs findCachedViewById, keyed by view id.
     */
    val viewCache = LinkedHashMap<Int, View>()

    val exportViewModel: ExportViewModel by viewModels()

    val emojiAdapter = EmojiAdapter()
    val emojiItems = arrayListOf<EmojiItem>()

    val logTag = "DETAIL_FRAGMENT"

    /**
     * Goes through the view cache, so it needs a live view: with no view, the null result cannot
     * be cast to ProgressBar and the call throws.
     */
    private fun progressBar() = findCachedViewById(R.id.progress_bar) as ProgressBar

    private fun inviteFriend() {
        findNavController().navigate(ActionOnlyNavDirections(R.id.action_detail_fragment_to_invite_friend_page_fragment))
    }

    /**
     * Hands the rewarded-ad destination the export type's value under the exportTypeArg key.
     */
    private fun launchRewardedPackAd(type: ExportType) {
        bundleOf("exportTypeArg" to type.value)
        findNavController().navigate(
            R.id.action_detail_fragment_to_rewarded_pack_ad_fragment,
            Bundle().apply {
                putString("exportTypeArg", type.value)
            }
        )
    }

    /**
     * Builds a fresh ImageLoader per call and turns off hardware bitmaps, because a
     * hardware-backed bitmap cannot have its pixels read or be drawn on a software canvas. It must
     * run while the fragment is attached, since requireContext throws otherwise.
     */
    open suspend fun loadBitmap(url: String): Bitmap {
        val loader = ImageLoader(requireContext())
        val request = ImageRequest.Builder(requireContext())
            .data(url)
            .allowHardware(false)
            .build()

        val result = loader.execute(request)

        // Coil's execute() reports failure as an ErrorResult rather than throwing, so a failed
        // load surfaces here as a ClassCastException; callers catch that and show a toast.
        val drawable = (result as SuccessResult).drawable
        // A drawable that is not a BitmapDrawable also ends in a ClassCastException here.
        return (drawable as BitmapDrawable).bitmap
    }

    /**
     * Follows the same software-bitmap rule as loadBitmap, but loads straight into the target view
     * without waiting for a result.
     */
    val imageLoader: (String, ImageView) -> Unit = { imageLocation, imageView ->
        imageView.load(imageLocation) {
            allowHardware(false)
        }
    }

    // The ordinal of the unlock type decides whether the pack is free, premium, social, discord or invite locked
    val whatsAppClickHandler: (View, StickerCollection) -> Unit = { _, collection ->
        val tutorialType = TutorialType.WHATSAPP
        val exportType = ExportType.WHATSAPP

        when (collection.unlockType.ordinal) {
            // Ordinals 0 and 2 and the else branch (3 and anything above 6) export once
            // WHATSAPP_TUTORIAL is set and otherwise start the tutorial, which sets that flag.
            // Ordinal 2 first needs VISIT_SOCIAL. For example, ordinal 3 with the flag unset calls
            // startTutorial, and the next tap exports directly.
            0 -> {
                val tutorialPassed =
                    AppPreferences.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)

                if (tutorialPassed)
                    exportCollectionWhatsApp(
                        collection
                    )
                else
                    startTutorial(tutorialType, exportType)

            }

            // When the value read from isSubscribed is neither true nor false, no branch matches
            // and the tap does nothing. The false branch records the subscription flow with a
            // synchronous commit before the rewarded-ad screen opens.
            1 -> {
                val isSubscribed = billingStore.isSubscribed.d()

                when {
                    isSubscribed == true -> {
                        val tutorialPassed =
                            AppPreferences.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)

                        if (tutorialPassed)
                            exportCollectionWhatsApp(
                                collection
                            )
                        else
                            startTutorial(tutorialType, exportType)
                    }

                    isSubscribed == false -> {
                        AppPreferences.sharedPreferences.edit().apply {
                            putString("SUBSCRIPTION_FLOW", "export_pack")
                            commit()
                        }
                        launchRewardedPackAd(exportType)
                    }
                }
            }

            2 -> {
                if (AppPreferences.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                    val tutorialPassed =
                        AppPreferences.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)

                    if (tutorialPassed)
                        exportCollectionWhatsApp(
                            collection
                        )
                    else
                        startTutorial(tutorialType, exportType)
                } else
                    findNavController().navigate(R.id.action_detail_fragment_to_social_page_fragment, Bundle())
            }

            // Unlike the other export branches, this one skips the tutorial check once
            // FOLLOW_DISCORD is set.
            4 -> {
                if (AppPreferences.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)) {
                    exportCollectionWhatsApp(collection)
                } else
                    findNavController().navigate(R.id.action_detail_fragment_to_discord_page_fragment, Bundle())
            }

            // Both of these ordinals open the invite page without exporting.
            5,6 -> {
                inviteFriend()
            }

            else -> {
                val tutorialPassed =
                    AppPreferences.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)

                if (tutorialPassed)
                    exportCollectionWhatsApp(collection)
                else
                    startTutorial(tutorialType, exportType)
            }
        }
    }

    /**
     * Handles gallery pack export, which has no tutorial step. The progress bar is shown before
     * branching, and each permission path hides it before asking. Ordinals 0, 3 and anything above
     * 6 fall into the else branch, and only the subscribed ordinal-1 path logs the analytics
     * event.
     */
    val galleryClickHandler: (View, StickerCollection) -> Unit = { v, collection ->
        val packId = collection.id
        val exportType = ExportType.GALLERY_PACK

        progressBar().isVisible = true
        isTikTokPack = false

        when (collection.unlockType.ordinal) {
            1 -> {
                when (billingStore.isSubscribed.d()) {
                    true -> {
                        if (hasStoragePermission()) {
                            val bundle = Bundle()
                            bundle.putString("pack_id_android", packId)
                            bundle.putString("export_type_android", "GALLERY_PACK")
                            Firebase.analytics.logEvent("export_pack_android", bundle)

                            exportViewModel.exportCollection(collection)
                        } else {
                            progressBar().isVisible = false

                            // Remembered so the permission result can replay this export through
                            // exportFor.
                            this.exportType = exportType

                            requestStoragePermission()
                        }
                    }

                    false -> {
                        AppPreferences.sharedPreferences.edit().apply {
                            putString("SUBSCRIPTION_FLOW", "export_pack")
                            commit()
                        }
                        launchRewardedPackAd(exportType)
                    }

                    else -> {

                    }
                }
            }

            2 -> {
                if (AppPreferences.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                    if (hasStoragePermission()) {
                        exportViewModel.exportCollection(collection)
                    } else {
                        progressBar().isVisible = false

                        this.exportType = exportType

                        requestStoragePermission()
                    }
                } else
                    v.findNavController()
                        .navigate(R.id.action_detail_fragment_to_social_page_fragment, Bundle())
            }

            4 -> {
                val discord = AppPreferences.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)
                if (discord) {
                    if (hasStoragePermission()) {
                        exportViewModel.exportCollection(collection)
                    } else {
                        progressBar().isVisible = false

                        this.exportType = exportType

                        requestStoragePermission()
                    }
                } else
                    findNavController().navigate(R.id.action_detail_fragment_to_discord_page_fragment, Bundle())
            }

            5,6 -> {
             inviteFriend()
            }

            else -> {
                if (hasStoragePermission()) {
                    exportViewModel.exportCollection(collection)
                } else {
                    progressBar().isVisible = false

                    this.exportType = exportType

                    requestStoragePermission()
                }
            }
        }
    }

    /**
     * Mirrors the gallery handler but sets isTikTokPack, so the exportedPack observer later opens
     * the TikTok dialog. Each export is gated on TIKTOK_TUTORIAL_PACK after the permission check.
     * For example, an unlocked pack with permission granted but the flag unset goes to
     * startTutorial instead of exporting.
     */
    val tikTokClickHandler: (View, StickerCollection) -> Unit = { v, collection ->
        val tutorialType = TutorialType.TIKTOK_PACK
        val exportType = ExportType.TIKTOK_PACK

        progressBar().isVisible = true
        isTikTokPack = true

        when (collection.unlockType.ordinal) {
            1 -> {
                when (billingStore.isSubscribed.d()) {
                    true -> {
                        if (hasStoragePermission()) {
                            val tutorialPassed =
                                AppPreferences.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)

                            if (tutorialPassed) {
                                val bundle = Bundle()
                                bundle.putString("pack_id_android", collection.id)
                                bundle.putString("export_type_android", "TIKTOK_PACK")
                                Firebase.analytics.logEvent("export_pack_android", bundle)

                                exportViewModel.exportCollection(collection)
                            } else {
                                startTutorial(
                                    tutorialType, exportType
                                )
                            }
                        } else {
                            progressBar().isVisible = false

                            this.exportType = exportType

                            requestStoragePermission()
                        }
                    }

                    // Unlike the WhatsApp and gallery handlers, this path opens the rewarded ad
                    // without writing SUBSCRIPTION_FLOW.
                    false -> {
                        launchRewardedPackAd(exportType)
                    }

                    else -> {

                    }
                }
            }

            2 -> {
                if (AppPreferences.sharedPreferences.getBoolean("VISIT_SOCIAL", false)) {
                    if (hasStoragePermission()) {
                        val tutorialPassed =
                            AppPreferences.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)

                        if (tutorialPassed)
                            exportViewModel.exportCollection(collection)
                        else
                            startTutorial(
                                tutorialType, exportType
                            )
                    } else {
                        progressBar().isVisible = false

                        this.exportType = exportType

                        requestStoragePermission()
                    }
                } else
                    v.findNavController()
                        .navigate(R.id.action_detail_fragment_to_social_page_fragment, Bundle())
            }

            4 -> {
                val discord = AppPreferences.sharedPreferences.getBoolean("FOLLOW_DISCORD", false)

                if (discord) {
                    if (hasStoragePermission()) {
                        val tutorialPassed =
                            AppPreferences.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)

                        if (tutorialPassed)
                            exportViewModel.exportCollection(collection)
                        else
                            startTutorial(
                                tutorialType, exportType
                            )
                    } else {
                        progressBar().isVisible = false

                        this.exportType = exportType

                        requestStoragePermission()
                    }
                } else
                    findNavController().navigate(R.id.action_detail_fragment_to_discord_page_fragment, Bundle())
            }

            5,6 -> {
               inviteFriend()
            }

            else -> {
                if (hasStoragePermission()) {
                    val tutorialPassed =
                        AppPreferences.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)

                    if (tutorialPassed)
                        exportViewModel.exportCollection(collection)
                    else
                        startTutorial(
                            tutorialType, exportType
                        )
                } else {
                    progressBar().isVisible = false

                    this.exportType = exportType

                    requestStoragePermission()
                }
            }
        }
    }

    /**
     * Both the write and the read permission must be granted. If either one is missing, callers go
     * to requestStoragePermission.
     */
    fun hasStoragePermission() = ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED

    // Branches follow the declaration order of ExportType
    fun exportFor(type: ExportType) {
        // Each branch reads its target from activityViewModel: 0, 2 and 4 need selectedCollection,
        // 1, 3, 5 and 7 need selectedSticker, and 6 needs both. A null target makes the branch do
        // nothing, as does any ordinal above 7. Branches 0 to 3 check a tutorial flag, and only 2
        // and 4 check storage permission here.
        when (type.ordinal) {
            0 -> {
                val tutorialPassed = AppPreferences.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)
                if (tutorialPassed)
                    activityViewModel.selectedCollection.d()
                        ?.let { exportCollectionWhatsApp(it) }
                else
                    startTutorial(TutorialType.WHATSAPP, ExportType.WHATSAPP)

            }

            1 -> {
                val tutorialPassed =
                    AppPreferences.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_STICKER", false)
                if (tutorialPassed) {
                    // Passing true marks this as a sticker export, so saveSticker opens the
                    // exported-sticker dialog instead of requesting a review.
                    activityViewModel.selectedSticker.d()?.let { exportStickerOnGallery(it, true) }
                } else
                    startTutorial(TutorialType.TIKTOK_STICKER, ExportType.TIKTOK_STICKER)
            }

            2 -> {
                // Set here as well as in the click handler because exportFor also runs without a
                // click, for example when replayed after a permission grant.
                isTikTokPack = true
                if (hasStoragePermission()) {
                    val tutorialPassed =
                        AppPreferences.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)
                    if (tutorialPassed)
                        activityViewModel.selectedCollection.d()
                            ?.let { exportViewModel.exportCollection(it) }
                    else
                        startTutorial(TutorialType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
                } else {
                    progressBar().isVisible = false
                    this.exportType = type
                    requestStoragePermission()
                }
            }

            3 -> {
                val tutorialPassed =
                    AppPreferences.sharedPreferences.getBoolean("SNAPCHAT_TUTORIAL", false)
                if (tutorialPassed)
                    activityViewModel.selectedSticker.d()
                        ?.let { sendToSnapchat(it) }
                else
                    startTutorial(TutorialType.SNAPCHAT, ExportType.SNAPCHAT)
            }

            4 -> {
                isTikTokPack = false
                if (hasStoragePermission()) {
                    activityViewModel.selectedCollection.d()
                        ?.let { exportViewModel.exportCollection(it) }
                } else {
                    progressBar().isVisible = false

                    this.exportType = type

                    requestStoragePermission()
                }
            }

            5 -> {
                // Passing false makes saveSticker request a review instead of opening the sticker
                // dialog.
                activityViewModel.selectedSticker.d()
                    ?.let { exportStickerOnGallery(it, false) }
            }

            6 -> {
                val sticker = activityViewModel.selectedSticker.d()

                if (sticker != null) {
                    val collection = activityViewModel.selectedCollection.d()

                    if (collection != null) {
                        addStickerToCollection(sticker, collection)
                    }
                }
            }

            7 -> {
                activityViewModel.selectedSticker.d()
                    ?.let { launchSaveEmojiInPack(it) }
            }

            else -> {
            }
        }
    }

    open fun loadImage(imageLocation: String, view: ImageView) {
        view.load(imageLocation) {
            allowHardware(false)
        }
    }

    fun requestStoragePermission() {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user chose not to be asked again, so the system prompt is tried in both cases. After
        // an earlier denial, a dialog offers the app's settings page instead. Request code 100
        // must match onRequestPermissionsResult.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                100
            )
        } else {
            AlertDialog.Builder(requireContext())
                .apply {
                    setTitle(resources.getString(R.string.permission_needed))
                    setMessage(resources.getString(R.string.permission_ext_storage_message))
                    setNeutralButton(resources.getString(R.string.goto_settings)) { _, _ ->
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", requireContext().packageName, null)
                        )
                        startActivity(intent)
                    }
                }.show()
        }
    }

    open fun sendToSnapchat(sticker: Sticker2) {
        // Runs on the IO dispatcher, so both the image load and shareOnSnapchat run off the main
        // thread. Any exception, including the ClassCastException from a failed load, ends in the
        // error toast.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap = loadBitmap(sticker.imageUrl)
                exportViewModel.shareOnSnapchat(
                    bitmap,
                    sticker.name
                )
            } catch (e: Exception) {
                // A toast needs the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        context,
                        getString(R.string.error_send_snapchat),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Below, exportTypeArg is parsed with ExportType.valueOf, which matches constant names and
        // throws IllegalArgumentException for any other string. The parsed type is acted on only
        // at the end of this method.
        isActivityCreated = true

        (arguments?.get("exportTypeArg") as String?)
            ?.let { typeArg -> exportType = ExportType.valueOf(typeArg) }

        // The view models must be assigned before any observer or handler below reads them.
        activityViewModel = ViewModelProvider(requireActivity()).get(ActivityViewModel::class.java)
        billingStore = ViewModelProvider(requireActivity()).get(BillingStore::class.java)
        editorViewModelStore = ViewModelProvider(requireActivity()).get(EditorViewModel::class.java)

        arguments?.getString("pack_id")
            ?.let {
                activityViewModel.packId.j(
                    it
                )
            }

        // Lays the grid out in three columns, backed by the adapter field created with the
        // fragment.
        val mgr = GridLayoutManager(context, 3)
        (findCachedViewById(R.id.rv_emojis) as RecyclerView).apply {
            layoutManager = mgr
            adapter = emojiAdapter
        }

        observeGallery()

        // WhatsApp pack results are confirmed in onActivityResult instead, so this observer opens
        // the exported-pack dialog only for TikTok packs.
        exportViewModel.exportedPack.f(viewLifecycleOwner) {
            progressBar().isVisible = false
            if (isTikTokPack) showExportedPackDialog(TutorialType.TIKTOK_PACK)
        }

        activityViewModel.packs.f(viewLifecycleOwner) { }

        exportViewModel.loading.f(viewLifecycleOwner) { visible ->
            if (visible) {
                progressBar().isVisible = true
            } else {
                progressBar().isVisible = false
            }
        }

        exportViewModel.errorMessage.f(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }

        exportViewModel.exportFinished.f(viewLifecycleOwner) {
            Toast.makeText(activity, getString(R.string.image_saved), Toast.LENGTH_SHORT)
                .show()
        }

        // Runs last, after every observer is attached, so the progress, errors and results of a
        // replayed export reach the screen.
        exportType?.let(::exportFor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Code 200 is the WhatsApp add-pack request started in shareToWhatsApp. Both outcomes
            // undo the disabled button and the progress bar set in exportCollectionWhatsApp.
            200 -> when (resultCode) {
                Activity.RESULT_CANCELED -> {
                    (findCachedViewById(R.id.bt_export) as ConstraintLayout).isEnabled = true
                    (findCachedViewById(R.id.progress_bar) as ProgressBar).isVisible = false

                    // A validation message in the result, if any, is handed with the fragment's
                    // tag to ui.a_2.
                    data?.getStringExtra("validation_error")
                        ?.let { message ->
                            ui.a_2.a("DETAIL_FRAGMENT").a(message)
                        }
                }

                else -> {
                    (findCachedViewById(R.id.bt_export) as ConstraintLayout).isEnabled = true
                    (findCachedViewById(R.id.progress_bar) as ProgressBar).isVisible = false

                    // Every result code other than RESULT_CANCELED counts as a finished export:
                    // the counter goes up, a review is requested, the dialog opens and, when the
                    // subscription value is false, the first interstitial shows.
                    AppPreferences.counter.increment()

                    requestReview()

                    showExportedPackDialog(TutorialType.WHATSAPP)

                    if (billingStore.isSubscribed.d() == false)
                        showFirstAd()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here keeps findCachedViewById from returning views of the
        // destroyed hierarchy once the view is recreated.
        clearFindViewByIdCache()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.detail_fragment, container, false)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            100 -> when {
                // Only the first result is checked, and it belongs to WRITE_EXTERNAL_STORAGE, the
                // first permission in the request. An empty array, as from an interrupted request,
                // counts as denied.
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    // A grant replays the stored export from its start, so its tutorial and
                    // selection checks run again.
                    exportType?.let(::exportFor)
                }

                else -> {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.permission_denied),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        billingStore.connect(requireActivity())

        requireActivity().window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = ContextCompat.getColor(
                requireActivity().applicationContext,
                R.color.color_app_background
            )
        }

        // Both interstitials are requested again on every resume. A failed load clears the
        // matching field, so the show methods log instead of showing a stale ad.
        val firstAdRequest = AdRequest.Builder().build()

        InterstitialAd.load(requireContext(),
            "YOUR_FIRST_INTERSTITIAL_AD_UNIT_ID",
            firstAdRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    firstInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    firstInterstitialAd = null
                }
            }
        )

        val secondAdRequest = AdRequest.Builder().build()

        InterstitialAd.load(requireContext(),
            "YOUR_SECOND_INTERSTITIAL_AD_UNIT_ID",
            secondAdRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    secondInterstitialAd = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    secondInterstitialAd = null
                }
            }
        )
    }

    open fun exportCollectionWhatsApp(collection: StickerCollection) {
        val bundle = Bundle()
        bundle.putString("pack_id_android", collection.id)
        bundle.putString("export_type_android", "WHATSAPP")
        Firebase.analytics.logEvent("export_pack_android", bundle)

        // The UI changes run inside the coroutine on lifecycleScope's main dispatcher. The button
        // stays disabled until onActivityResult or the catch block re-enables it.
        lifecycleScope.launch {
            (findCachedViewById(R.id.bt_export) as ConstraintLayout).isEnabled = false
            (findCachedViewById(R.id.progress_bar) as ProgressBar).isVisible = true

            try {
                exportViewModel.prepareStickerPack(
                    collection
                )

                // Reached only after the pack has been prepared; if preparation throws, WhatsApp
                // is never opened.
                shareToWhatsApp(collection)
            } catch (e: Exception) {
                // context?.let skips the UI reset when the fragment has already detached.
                context?.let {
                    (findCachedViewById(R.id.bt_export) as ConstraintLayout).isEnabled = true
                    (findCachedViewById(R.id.progress_bar) as ProgressBar).visibility = View.INVISIBLE

                    Toast.makeText(it, R.string.error_on_share_sticker, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    fun exportStickerOnGallery(sticker: Sticker2, isPack: Boolean) {
        isStickerExport = isPack

        // The sticker is passed to stickerToExport before the permission check, so this happens
        // even when the export then waits for a grant.
        activityViewModel.stickerToExport.j(sticker)

        if (hasStoragePermission()) {
            lifecycleScope.launch {
                saveSticker(sticker)
            }
        } else {
            // Stored so onRequestPermissionsResult can replay the export through exportFor.
            exportType = ExportType.GALLERY_STICKER
            requestStoragePermission()
        }
    }

    open fun observeGallery() {
        activityViewModel.packId.f(viewLifecycleOwner) {
            // Any packId change redraws the whole grid.
            emojiAdapter.notifyDataSetChanged()
        }
    }

    private fun addStickerToCollection(sticker: Sticker2, collection: StickerCollection) {
        lifecycleScope.launch {
            try {
                val bitmap = loadBitmap(sticker.imageUrl)
                // Only a failed or non-bitmap load is caught here.
                exportViewModel.addSticker(bitmap, collection)
            } catch (e: ClassCastException) {
                Toast.makeText(requireContext(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
            }
        }
    }

    open fun launchSaveEmojiInPack(sticker: Sticker2) {
        lifecycleScope.launch {
            val bitmap = try {
                loadBitmap(sticker.imageUrl)
            } catch (e: ClassCastException) {
                Toast.makeText(requireContext(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
                // Leaves the coroutine, so after a failed load neither the editor bitmap is set
                // nor any navigation happens.
                return@launch
            }
            editorViewModelStore.setBitmap(bitmap)

            if (isPackFlow) {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_detail_fragment_to_save_pack_fragment))
            } else {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_detail_fragment_to_save_emoji_fragment))
            }
        }
    }

    /**
     * Called inside a lifecycleScope coroutine from exportStickerOnGallery, so the toasts and
     * dialogs below run on the main thread.
     */
    open suspend fun saveSticker(sticker: Sticker2) {
        try {
            val bitmap = loadBitmap(sticker.imageUrl)
            exportViewModel.saveBitmap(bitmap)

            val message = resources.getString(R.string.image_saved)

            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG)
                .show()

            AppPreferences.counter.increment()

            // Sticker exports open the exported-sticker dialog, while other saves request a
            // review. Both show the first interstitial only when the subscription value is false,
            // so a null value shows no ad.
            if (isStickerExport) {
                showExportedStickerDialog()

                if (billingStore.isSubscribed.d() == false) {
                    showFirstAd()
                }
            } else {
                requestReview()

                if (billingStore.isSubscribed.d() == false) {
                    showFirstAd()
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops normally when the lifecycle ends,
            // rather than showing a toast.
            if (e is CancellationException) throw e
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG)
                .show()
        }
    }

    fun shareToWhatsApp(collection: StickerCollection) {
        val intent = Intent()
        // The intent is limited to the WhatsApp package. When WhatsApp is missing,
        // startActivityForResult throws ActivityNotFoundException and a snackbar appears instead.
        intent.action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
        intent.putExtra("sticker_pack_id", collection.id)
        intent.putExtra("sticker_pack_authority", "com.example.emojiup.stickercontentprovider")
        intent.putExtra("sticker_pack_name", collection.name)
        intent.setPackage("com.whatsapp")

        try {
            // Request code 200 is matched in onActivityResult.
            this.startActivityForResult(intent, 200)
        } catch (e: ActivityNotFoundException) {
            val rootView = findCachedViewById(R.id.detail_root_layout) as ConstraintLayout
            Snackbar.make(
                rootView,
                getString(R.string.error_on_share_sticker),
                Snackbar.LENGTH_LONG
            )
                .show()
        }
    }

    fun showFirstAd() {
        // When no ad has loaded, this only logs, and the export flow carries on.
        if (firstInterstitialAd != null) {
            firstInterstitialAd?.show(requireActivity())
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }

    open fun showExportedPackDialog(tutorialType: TutorialType) {
        bundleOf("tutorialTypeArg" to tutorialType.value)
        // Passes the tutorial type's value under tutorialTypeArg to the exported-pack dialog.
        findNavController().navigate(
            R.id.action_detail_fragment_to_exported_pack_dialog,
            Bundle().apply {
                putString("tutorialTypeArg", tutorialType.value)
            }
        )
    }

    open fun showExportedStickerDialog() {
        bundleOf("tutorialTypeArg" to TutorialType.TIKTOK_STICKER.name)
        // Passes TIKTOK_STICKER's constant name under tutorialTypeArg to the exported-sticker
        // dialog.
        findNavController().navigate(
            R.id.action_detail_fragment_to_exported_sticker_dialog,
            Bundle().apply {
                putString("tutorialTypeArg", TutorialType.TIKTOK_STICKER.name)
            }
        )
    }

    fun showSecondAd() {
        if (secondInterstitialAd != null) {
            secondInterstitialAd?.show(requireActivity())
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }

    open fun requestReview() {
        // A true SHOW_DIALOG_RATE flag suppresses the review request altogether.
        val showDialogRate = AppPreferences.sharedPreferences.getBoolean("SHOW_DIALOG_RATE", false)

        if (!showDialogRate) {
            val manager = ReviewManagerFactory.create(requireContext())
            val request = manager.requestReviewFlow()

            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The flow launches only if the request succeeded and the fragment is still
                    // attached to an activity when the listener runs.
                    activity?.let { manager.launchReviewFlow(it, task.result) }
                }
            }
        }
    }

    open fun startTutorial(tutorialType: TutorialType, exportType: ExportType) {
        // The flag is written with commit before navigating, so the next export of the same kind
        // skips the tutorial. Other tutorial types write nothing but still open the tutorial.
        AppPreferences.sharedPreferences.edit().apply {
            when (tutorialType) {
                TutorialType.WHATSAPP -> putBoolean("WHATSAPP_TUTORIAL", true)
                TutorialType.TIKTOK_STICKER -> putBoolean("TIKTOK_TUTORIAL_STICKER", true)
                TutorialType.TIKTOK_PACK -> putBoolean("TIKTOK_TUTORIAL_PACK", true)
                TutorialType.SNAPCHAT -> putBoolean("SNAPCHAT_TUTORIAL", true)
                else -> {}
            }
        }.commit()

        // The tutorial screen receives both types' values, with isPersonalPack set to false.
        findNavController().navigate(
            R.id.action_detail_fragment_to_start_social_tutorial,
            Bundle().apply {
                putString("tutorialTypeArg", tutorialType.value)
                putString("exportTypeArg", exportType.value)
                putBoolean("isPersonalPack", false)
            }
        )
    }

    fun setClickListener(view: View, listener: (View) -> Unit) {
        view.setOnClickListener(SafeClickListener { listener(it) })
    }

    open fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it until the view is destroyed
    open fun findCachedViewById(id: Int): View? {
        // A lookup made while the fragment has no view returns null and caches nothing.
        val cached = viewCache[id]
        if (cached != null) return cached
        val found = this.view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    open fun viewClickHandlerWhatsApp(): (String, ImageView) -> Unit = imageLoader

    /**
     * Open so a subclass can hand out a different handler; by default the stored property is
     * returned.
     */
    open fun viewClickHandlerGallery(): (View, StickerCollection) -> Unit = galleryClickHandler

    open fun viewClickHandlerTikTok(): (View, StickerCollection) -> Unit = tikTokClickHandler

}
