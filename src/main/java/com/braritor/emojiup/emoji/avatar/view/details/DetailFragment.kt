/*
 * Shows one sticker pack in a three-column grid and sends the pack, or one sticker, to WhatsApp,
 * TikTok, Snapchat, an Instagram story or the device's storage. onCreateView builds the binding.
 * onActivityCreated then wires the activity-scoped view models, the pack observers and any export
 * type passed as an argument. handleExportType routes every export by the ordinal of its type. An
 * export that needs storage access stores its type in exportType, asks for permission with code
 * 100, and runs again from onRequestPermissionsResult; the WhatsApp pack export comes back through
 * onActivityResult with code 200. Finished exports and saves raise a shared USER_ACTIONS counter
 * that decides whether a review is requested, and an interstitial is asked for when the pro status
 * is false.
 */
package com.braritor.emojiup.emoji.avatar.view.details

import app.list.ItemListAdapter
import app.ads.AdPlacement
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.AlertDialog
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.billing.PaywallViewModel
import app.ui.ViewClickDelegate
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.play.core.review.ReviewManagerFactory
import com.braritor.emojiup.emoji.avatar.R
import app.binding.CardItemBinding
import app.binding.FragmentDetailBinding
import app.binding.ItemBinding
import app.util.callback.UnaryCallback
import editor.EditorViewModel
import app.tray.TrayImageSaver
import io.github.glailton.expandabletextview.ExpandableTextView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.util.Log
import app.sticker.ExportType
import app.sticker.PackType
import app.sticker.PackSticker
import app.sticker.StickerCollection
import prefs.AppPrefs
import app.paywall.ActivityViewModel
import app.paywall.PackDetailViewModel
import app.paywall.resolveItem
import app.detail.shareStickerToSnapchat
import app.detail.DetailObserver
import app.detail.ExportClickListener
import app.detail.exportPackCoroutine
import app.detail.shareStickerToInstagram
import app.util.callback.BinaryCallback
import coil.load

/**
 * Being open, subclasses can replace the handlers and the export steps. Any work on views goes
 * through binding, which exists only between onCreateView and onDestroyView.
 */
open class DetailFragment : Fragment() {
    open val noOpHandler: (View?) -> Unit = { }

    /**
     * Loads a sticker's image url into the grid cell's image view.
     */
    open val cellImageLoader: BinaryCallback = BinaryCallback { imageLocation, view ->
        (view as ImageView).load(imageLocation as String?)
    }

    /**
     * The export sheet's actions, each given the clicked view and the pack: WhatsApp, the gallery
     * and the TikTok pack export.
     */
    open val whatsAppClickHandler: (Any, Any) -> Any = ExportClickListener(0, this)
    open val galleryClickHandler: (Any, Any) -> Any = ExportClickListener(1, this)
    open val tikTokClickHandler: (Any, Any) -> Any = ExportClickListener(2, this)

    /**
     * Set only when onCreateView finds every required view, and cleared in onDestroyView. The !!
     * reads below expect the view to be alive, while the coroutine paths use ?. because they can
     * run after the view has gone.
     */
    var binding: FragmentDetailBinding? = null

    /**
     * Scoped to this fragment, unlike the three models fetched with
     * ViewModelProvider(requireActivity()), which any fragment of the same activity receives as
     * the same instance.
     */
    private val stickerViewModelLazy: Lazy<PackDetailViewModel> = viewModels()
    val stickerViewModel: PackDetailViewModel get() = stickerViewModelLazy.value
    lateinit var activityViewModel: ActivityViewModel
    lateinit var billingStore: PaywallViewModel
    lateinit var editorViewModel: EditorViewModel
    // The activity's view model also runs the interstitial ads.
    private lateinit var adsViewModel: ActivityViewModel
    /**
     * The export waiting to run. It is set from the exportTypeArg argument or when storage
     * permission has to be asked, and onRequestPermissionsResult runs it again after a grant.
     */
    var exportType: ExportType? = null
    var isTiktokPackExport: Boolean = false
    /**
     * Chosen by selectSticker and read by saveStickerToFile: true ends a finished save in the
     * TikTok tutorial, false ends it in the review request.
     */
    var isGallerySticker: Boolean = false

    val items = ArrayList<Any>()

    val adapter = ItemListAdapter()
    var isRequestPending = false

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (arguments?.get("exportTypeArg") as String?)?.let { exportType = ExportType.valueOf(it) }
        activityViewModel = ViewModelProvider(requireActivity())[ActivityViewModel::class.java]
        billingStore = ViewModelProvider(requireActivity())[PaywallViewModel::class.java]
        editorViewModel = ViewModelProvider(requireActivity())[EditorViewModel::class.java]
        // The same instance as activityViewModel, kept under a second name for the ad calls.
        adsViewModel = activityViewModel

        arguments?.getString("pack_id")?.let {
            // The id is set before observeStickerState registers its observer. LiveData hands its
            // latest value to an observer once that observer becomes active, so the pack still
            // loads. setValue must run on the main thread, which is where lifecycle callbacks run.
            activityViewModel.packId.setValue(it)
        }

        // Three stickers per row.
        binding!!.recycler.layoutManager = GridLayoutManager(context, 3)
        binding!!.recycler.adapter = adapter

        observeStickerState()

        // Copies every sticker the pack view model emits into the activity-scoped selection that
        // handleExportType reads.
        stickerViewModel.stickerLiveData.observe(viewLifecycleOwner) { sticker ->
            activityViewModel.selectedSticker.value = sticker
        }
        // The result of a pack export to the gallery or TikTok: a toast or the TikTok tutorial.
        stickerViewModel.importLiveData.observe(viewLifecycleOwner, DetailObserver(this, 3))
        // The user's own packs: with none, adding a sticker starts a new pack.
        stickerViewModel.repository.collectionsLiveData.observe(viewLifecycleOwner, DetailObserver(this, 0))
        // The loaded pack draws the header, its badge and the sticker grid.
        stickerViewModel.sharedLiveData.observe(viewLifecycleOwner, DetailObserver(this, 2))
        // Runs after every observer is registered, so an export passed in as an argument starts
        // once the screen is wired.
        exportType?.let { handleExportType(it) }
        // Requested every time this callback runs, which is each time the view is created again,
        // including on a return from another screen.
        adsViewModel.showInterstitial(requireActivity(), AdPlacement.INTER_DETAIL_PACK)
    }

    open fun observeStickerState() {
        // Bound to the view's lifecycle owner, so the observer stops at onDestroyView and a new
        // one is added with the next view.
        activityViewModel.packId.observe(viewLifecycleOwner, DetailObserver(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // 200 is the request code that addStickerPackToWhatsApp starts WhatsApp with. Both
        // branches re-enable the toolbar and hide the spinner, and binding is read with !!, so the
        // view must still exist here.
        if (requestCode == 200) {
            if (resultCode == RESULT_CANCELED) {
                binding!!.backgroundToolbar.isEnabled = true
                binding!!.progress.visibility = View.GONE
                // A cancelled result carrying validation_error is logged and returns before any
                // navigation.
                intent?.getStringExtra("validation_error")?.let { message ->
                    Log.e("DETAIL_FRAGMENT", message)
                    return
                }
            } else {
                binding!!.backgroundToolbar.isEnabled = true
                binding!!.progress.visibility = View.GONE

                val prefs = AppPrefs.sharedPreferences
                // Example: a stored 1 becomes 2, so SHOW_DIALOG_RATE is set. A stored 0 becomes 1
                // and leaves the flag alone. At 3 or more the flag is not set again, because only
                // the exact value 2 matches.
                var count = prefs.getInt("USER_ACTIONS", 0)
                count++

                if (count == 2) {
                    // commit writes synchronously, so requestReview below already sees the new
                    // flag. On the action that brings the count to 2 no review is requested, and
                    // none on any later action.
                    prefs.edit(commit = true) {
                        putBoolean("SHOW_DIALOG_RATE", true)
                    }
                }

                prefs.edit(commit = true) {
                    putInt("USER_ACTIONS", count)
                }

                requestReview()
                navigateToTutorial(PackType.WHATSAPP)
                // A null pro status, for example before it has loaded, asks for no ad; only an
                // explicit false does.
                if (billingStore.proStatus.value == false) {
                    showInterstitialAd()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the root is returned only after every
        // required child has been found.
        val view = inflater.inflate(R.layout.fragment_detail, container, false)

        // Id of the view looked up last, reported when it is missing
        var missingId = R.id.background_toolbar
        // Each lookup first stores its id in missingId. When one returns null, return@bind leaves
        // the block and the error below names exactly that view. When all are found, the return
        // inside the block leaves onCreateView.
        run bind@{
            val toolbar = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind

            missingId = R.id.btn_back_bussiness
            val toolbarBussinessView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            val toolbarBussiness = ItemBinding.bindDiscordPrompt(toolbarBussinessView)

            missingId = R.id.banner_color
            val stickerBanner = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind

            missingId = R.id.export_bar_sticker
            val barView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            val barLayout = barView as ConstraintLayout
            val bar = ItemBinding(barLayout, barLayout, 1)

            missingId = R.id.btn_back
            val toolbar1View = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            val toolbar1 = ItemBinding.bindLockedPrompt(toolbar1View)

            missingId = R.id.img_toolbar
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind

            missingId = R.id.img_back
            val image1 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind

            missingId = R.id.toolbar_bar
            // Some views are only checked for presence and are not kept in the binding.
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind

            missingId = R.id.gallery_bar_sticker
            val cardToolbar1 = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind

            missingId = R.id.toolbar_btn_back
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind

            missingId = R.id.score_bar
            val bar2 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            val bar3 = CardItemBinding.bind(bar2)

            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@bind

            missingId = R.id.recycler
            val recycler = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@bind

            missingId = R.id.tab_layout
            val recycler2 = ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind
            val recycler3 = ItemBinding.bindSocialPrompt(recycler2)

            missingId = R.id.top_container
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind

            missingId = R.id.toolbar_btn_back2
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind

            missingId = R.id.expand_text_view
            val expandableText = ViewBindings.findChildViewById<ExpandableTextView>(view, missingId) ?: return@bind

            missingId = R.id.card_sticker_title
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind

            missingId = R.id.card_sticker_description
            val description = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@bind

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            val root = view as ConstraintLayout
            binding = FragmentDetailBinding(
                root,
                toolbar, toolbarBussiness, stickerBanner, bar, toolbar1, image,
                image1, cardToolbar1, bar3, progress, recycler, recycler3,
                expandableText, title, description
            )
            return root
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old views be collected while the fragment itself stays on
        // the back stack.
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        // 100 is the code that requestStoragePermission uses. Only the first result is checked,
        // which is WRITE_EXTERNAL_STORAGE in that request. On a grant the stored exportType runs
        // again, so the pending export goes on without another tap.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (exportType != null) handleExportType(exportType!!)
            } else {
                // An empty result, which the system returns when the request is interrupted, also
                // ends here.
                Toast.makeText(
                    requireContext(), resources.getString(R.string.error_permission),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        billingStore.refreshCustomerInfo(requireActivity())
        requireActivity().window.apply {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, so the two flag calls must come first.
            statusBarColor = ContextCompat.getColor(requireActivity().applicationContext, R.color.purple)
        }
        adsViewModel.setCallback(AdPlacement.INTER_DETAIL_PACK) {
        }
        adsViewModel.setCallback(AdPlacement.INTER_EXPORT) {
        }
    }

    fun View.setClickAction(action: () -> Unit) {
        // The action ignores the clicked view; use the setClickAction(view, action) overload when
        // the view is needed.
        setOnClickListener(ViewClickDelegate({ action() }, 0))
    }

    /**
     * Runs the callback with the clicked view on every click of view.
     */
    fun setClickAction(view: View, action: (Any?) -> Any?) {
        view.setOnClickListener { clicked -> action.invoke(clicked) }
    }

    fun hasStoragePermission(): Boolean {
        // From Android 10 (API 29) on, this returns true without a check. Below that, write and
        // read access must both be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true

        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun requestStoragePermission() {
        // The rationale flag is false before the first request and after a permanent denial, so
        // both cases ask again, and in the second the system answers with a denial at once. After
        // a plain denial the dialog only explains, and its button just closes it without asking
        // again.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), 100
            )
        } else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(resources.getString(R.string.info))
            builder.setMessage(resources.getString(R.string.error_permission_denied))
            builder.setNeutralButton(resources.getString(R.string.yes)) { _, _ -> }
            builder.show()
        }
    }

    open fun exportSticker(sticker: PackSticker) {
        // Saves in the fragment's lifecycle scope without the spinner or the toolbar lock that
        // selectSticker uses.
        lifecycleScope.launch {
            saveStickerToFile(sticker)
        }
    }

    /**
     * Shares the sticker to an Instagram story over the pack's gradient.
     */
    fun shareToInstagramStory(sticker: PackSticker, collection: StickerCollection) {
        lifecycleScope.launch {
            // These are restored when the share has been handed to Instagram.
            binding?.progress?.visibility = View.VISIBLE
            binding?.backgroundToolbar?.isEnabled = false

            try {
                shareStickerToInstagram(sticker, collection)
            } catch (e: Exception) {
                // Rethrown so that cancellation still ends the coroutine. Any other failure
                // becomes a toast, and the spinner is then hidden as usual.
                if (e is CancellationException) throw e
                Toast.makeText(requireContext(), getString(R.string.error_sharing_sticker), Toast.LENGTH_SHORT).show()
            }

            binding?.progress?.visibility = View.GONE
            binding?.backgroundToolbar?.isEnabled = true
        }
    }

    fun showInterstitialAd() {
        // In this class it is called only after a finished WhatsApp export or save, and each
        // caller first checks that the pro status is false.
        adsViewModel.showInterstitial(requireActivity(), AdPlacement.INTER_EXPORT)
    }

    open fun exportPackToWhatsApp(collection: StickerCollection) {
        val identifier = collection.identifier

        // The event is logged when the export starts, whether or not the export later succeeds.
        val analytics = Firebase.analytics
        val bundle = bundleOf(
            "pack_id_android" to identifier,
            "export_type_android" to "WHATSAPP"
        )
        analytics.logEvent("export_pack_android", bundle)

        // The pack is published to the sticker provider first; exportPackCoroutine then asks
        // WhatsApp to add it.
        lifecycleScope.launch {
            exportPackCoroutine(collection)
        }
    }

    fun selectSticker(sticker: PackSticker, isGallery: Boolean) {
        // Must be set before the save starts, because the save reads it to choose between the
        // TikTok tutorial and the review request.
        isGallerySticker = isGallery
        activityViewModel.selectedSticker.value = sticker
        if (hasStoragePermission()) {
            lifecycleScope.launch {
                // The toolbar is disabled during the save and restored afterwards, whether the
                // save succeeded or ended in saveStickerToFile's toast.
                binding?.backgroundToolbar?.isEnabled = false
                binding?.progress?.visibility = View.VISIBLE
                saveStickerToFile(sticker)

                binding?.backgroundToolbar?.isEnabled = true
                binding?.progress?.visibility = View.GONE
            }
        } else {
            // Stored so that onRequestPermissionsResult can run it again after a grant; the
            // sticker itself stays in selectedSticker.
            exportType = ExportType.GALLERY_STICKER
            requestStoragePermission()
        }
    }

    open fun shareToSnapchat(sticker: PackSticker) {
        lifecycleScope.launch {
            shareStickerToSnapchat(sticker)
        }
    }

    fun navigateToExport(exportType: ExportType) {
        val value = exportType.value
        bundleOf("exportTypeArg" to value)
        findNavController(this)
            .navigate(R.id.action_export, bundleOf(Pair("exportTypeArg", value)))
    }

    fun navigateToGallery() {
        findNavController(this).navigate(ActionOnlyNavDirections(R.id.action_gallery))
    }

    open fun navigateToTutorial(packType: PackType) {
        val packTypeName = packType.value
        bundleOf("tutorialTypeArg" to packTypeName)
        findNavController(this).navigate(R.id.action_tutorial, bundleOf(Pair("tutorialTypeArg", packTypeName)))
    }

    open fun navigateToTikTokTutorial() {
        bundleOf("tutorialTypeArg" to "TIKTOK_STICKER")
        findNavController(this).navigate(R.id.action_tiktok_tutorial, bundleOf(Pair("tutorialTypeArg", "TIKTOK_STICKER")))
    }

    /**
     * Chooses by ordinal, so reordering the ExportType constants changes which branch runs. Every
     * branch that reads selectedSticker or selectedCollection does nothing while that value is
     * null.
     */
    fun handleExportType(exportType: ExportType) {
        // Branches follow the declaration order of ExportType
        when (exportType.ordinal) {
            0 -> {
                // The first WhatsApp export only marks the tutorial as seen and opens it, without
                // exporting. Later ones export the selected pack.
                val isSeen = AppPrefs.sharedPreferences.getBoolean("WHATSAPP_TUTORIAL", false)
                if (isSeen) {
                    val collection = activityViewModel.selectedCollection.value
                    if (collection != null) {
                        exportPackToWhatsApp(collection)
                    }
                } else {
                    markTutorialSeenAndNavigate(PackType.WHATSAPP, ExportType.WHATSAPP)
                }
            }

            1 -> {
                // The first run only opens the TikTok sticker tutorial. Later runs save the
                // selected sticker with isGallery true, so the save ends in the TikTok tutorial.
                val isSeen = AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_STICKER", false)
                if (isSeen) {
                    val stickerState = activityViewModel.selectedSticker.value
                    if (stickerState != null) {
                        selectSticker(stickerState, true)
                    }
                } else {
                    markTutorialSeenAndNavigate(PackType.TIKTOK_STICKER, ExportType.TIKTOK_STICKER)
                }
            }

            2 -> {
                // Set before the permission check, so it is already correct when the export is
                // replayed after a grant.
                isTiktokPackExport = true
                if (hasStoragePermission()) {
                    // This branch checks storage access before the tutorial, unlike the sticker
                    // branch, so a first run without permission asks for it before any tutorial
                    // appears.
                    val isSeen = AppPrefs.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)
                    if (isSeen) {
                        val collection = activityViewModel.selectedCollection.value
                        if (collection != null) {
                            stickerViewModel.exportCollection(collection)
                        }
                    } else {
                        markTutorialSeenAndNavigate(PackType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
                    }
                } else {
                    // Hides a spinner that may be showing and stores this type for
                    // onRequestPermissionsResult.
                    binding!!.progress.visibility = View.GONE
                    this@DetailFragment.exportType = exportType
                    requestStoragePermission()
                }
            }

            3 -> {
                // The first run only opens the Snapchat tutorial; later runs share the selected
                // sticker.
                val isSeen = AppPrefs.sharedPreferences.getBoolean("SNAPCHAT_TUTORIAL", false)
                if (isSeen) {
                    val stickerState = activityViewModel.selectedSticker.value
                    if (stickerState != null) {
                        shareToSnapchat(stickerState)
                    }
                } else {
                    markTutorialSeenAndNavigate(PackType.SNAPCHAT, ExportType.SNAPCHAT)
                }
            }

            4 -> {
                // The same pack export as the TikTok pack branch, but with the flag cleared and no
                // tutorial step.
                isTiktokPackExport = false
                if (hasStoragePermission()) {
                    val collection = activityViewModel.selectedCollection.value
                    if (collection != null) {
                        stickerViewModel.exportCollection(collection)
                    }
                } else {
                    binding!!.progress.visibility = View.GONE
                    this@DetailFragment.exportType = exportType
                    requestStoragePermission()
                }
            }

            5 -> {
                val stickerState = activityViewModel.selectedSticker.value
                if (stickerState != null) {
                    // Saves with isGallery false, so the save ends in a review request rather than
                    // the TikTok tutorial.
                    selectSticker(stickerState, false)
                }
            }

            // Needs both a selected sticker and a selected pack, because the pack supplies the
            // gradient behind the story.
            6 -> {
                val stickerState = activityViewModel.selectedSticker.value
                if (stickerState != null) {
                    val collection = activityViewModel.selectedCollection.value
                    if (collection != null) {
                        shareToInstagramStory(stickerState, collection)
                    }
                }
            }

            7 -> {
                val stickerState = activityViewModel.selectedSticker.value
                if (stickerState != null) {
                    // exportSticker does not update isGallerySticker, so the value left by the
                    // last selectSticker call decides how this save ends.
                    exportSticker(stickerState)
                }
            }

            else -> {}
        }
    }

    fun addStickerPackToWhatsApp(collection: StickerCollection) {
        // Limited to the WhatsApp package. When that package is absent, startActivityForResult
        // throws ActivityNotFoundException and a toast is shown instead.
        val intent = Intent().apply {
            action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
            putExtra("sticker_pack_id", collection.identifier)
            putExtra(
                "sticker_pack_authority",
                "com.example.emojiup.emoji.avatar.stickercontentprovider"
            )
            putExtra("sticker_pack_name", collection.name)
            setPackage("com.whatsapp")
        }

        try {
            // The result comes back in onActivityResult under code 200.
            startActivityForResult(intent, 200)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.no_integration),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    open fun markTutorialSeenAndNavigate(
        packType: PackType,
        exportType: ExportType
    ) {
        val prefs = AppPrefs.sharedPreferences
        // commit writes at once, so the flag is stored before the tutorial opens. A pack type
        // without a flag writes nothing but still navigates.
        prefs.edit(commit = true) {
            when (packType) {
                PackType.WHATSAPP -> putBoolean("WHATSAPP_TUTORIAL", true)
                PackType.TIKTOK_STICKER -> putBoolean("TIKTOK_TUTORIAL_STICKER", true)
                PackType.TIKTOK_PACK -> putBoolean("TIKTOK_TUTORIAL_PACK", true)
                PackType.SNAPCHAT -> putBoolean("SNAPCHAT_TUTORIAL", true)
                else -> {}
            }
        }

        // The tutorial receives both the pack type to show and the export type it was reached for.
        val defaultAction = R.id.action_mark_tutorial
        findNavController(this@DetailFragment).navigate(
            defaultAction,
            bundleOf(
                Pair("tutorialTypeArg", packType.value),
                Pair("exportTypeArg", exportType.value),
                Pair("isPersonalPack", false)
            )
        )
    }

    open fun requestReview() {
        val prefs = AppPrefs.sharedPreferences
        // The flag becomes true once USER_ACTIONS reaches 2, and nothing in this class resets it,
        // so a review is requested only on earlier actions.
        val isSeen = prefs.getBoolean("SHOW_DIALOG_RATE", false)
        if (!isSeen) {
            val reviewManager = ReviewManagerFactory.create(requireContext())
            val request = reviewManager.requestReviewFlow()
            // launchReviewFlow needs the ReviewInfo from a successful request; a failed request
            // shows nothing, nor does one that ends after the screen has gone.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    activity?.let { reviewManager.launchReviewFlow(it, task.result) }
                }
            }
        }
    }

    /**
     * Any failure, including the rethrown IOException and a failed image load, ends in a toast
     * with the exception message. The counter and navigation below are then skipped. A cancelled
     * save, the screen having gone, ends quietly.
     */
    open suspend fun saveStickerToFile(sticker: PackSticker) {
        try {
            // Loads a software bitmap. A failed load throws from the cast in loadBitmap and ends
            // in the catch below.
            val bitmap = loadBitmap(sticker.imageUrl)
            val contextWrapper = ContextWrapper(stickerViewModel.getApplication<Application>())
            // Files go under the app's own pictures folder on external storage, in an EmojiMaker
            // subfolder.
            val file = File(
                contextWrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "EmojiMaker"
            )
            // The result is ignored: an existing folder is fine, and a folder that cannot be made
            // shows up as a failure to open the stream.
            file.mkdir()

            // Each save gets a random name, so repeated saves of the same sticker do not overwrite
            // each other.
            val name = "${UUID.randomUUID()}.webp"
            val newFile = File(file, name)
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(newFile)
                // WebP at quality 80 of 100.
                bitmap.compress(Bitmap.CompressFormat.WEBP, 80, fos)
                fos.flush()
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            } finally {
                // Closed in finally, so the handle is released on both the normal path and the
                // rethrow path.
                fos?.close()
            }

            val uri = Uri.parse(newFile.absolutePath)
            TrayImageSaver.save(bitmap, stickerViewModel.getApplication<Application>())

            Toast.makeText(
                requireContext(),
                resources.getString(R.string.sticker_saved),
                Toast.LENGTH_LONG
            ).show()

            val prefs = AppPrefs.sharedPreferences
            // The same counter as in onActivityResult, so saves and WhatsApp exports share one
            // count toward the rating flag.
            var count = prefs.getInt("USER_ACTIONS", 0)
            count++

            if (count == 2) {
                prefs.edit(commit = true) {
                    putBoolean("SHOW_DIALOG_RATE", true)
                }
            }

            prefs.edit(commit = true) {
                putInt("USER_ACTIONS", count)
            }

            // A gallery save goes to the TikTok tutorial and returns before requestReview, so it
            // never asks for a review.
            if (isGallerySticker) {
                navigateToTikTokTutorial()
                if (billingStore.proStatus.value == false) {
                    showInterstitialAd()
                }
                return
            }
            requestReview()
            if (billingStore.proStatus.value == false) {
                showInterstitialAd()
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }

    open suspend fun loadBitmap(imageLocation: String?): Bitmap {
        // A new loader is built on every call, unlike loadImage, which uses the context's shared
        // loader.
        val loader = ImageLoader.Builder(requireContext()).build()
        // Hardware bitmaps are turned off so the result is a software bitmap whose pixels can be
        // read while saving.
        val request = ImageRequest.Builder(requireContext())
            .data(imageLocation)
            .allowHardware(false)
            .build()

        val result = loader.execute(request)
        // An error result or a drawable that is not a BitmapDrawable fails this cast with
        // ClassCastException, which saveStickerToFile turns into a toast.
        val bitmap = (result as SuccessResult).drawable as BitmapDrawable
        return bitmap.bitmap!!
    }

    open fun loadImage(view: AppCompatImageView, imageLocation: String) {
        val imageLoader = view.context.imageLoader
        val request = ImageRequest.Builder(view.context)
            .data(imageLocation)
            .target(view)
            .allowHardware(false)
            .build()

        // Enqueued, so the call returns at once and the image appears in the view once it has
        // loaded.
        imageLoader.enqueue(request)
    }

}
