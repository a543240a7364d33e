package com.braritor.emojiup.emoji.avatar.view.details

import android.app.Application
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.ImageLoader
import coil.load
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.play.core.review.ReviewManagerFactory
import com.braritor.emojiup.R
import app.detail.CollectionActionHandler
import app.detail.ExportClickListener
import app.detail.addPersonalStickerToPack
import app.detail.exportStickerPack
import app.detail.sharePersonalStickerToSnapchat
import app.tray.TrayImageSaver
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import app.sticker.ExportType
import app.sticker.PackType
import app.sticker.PackSticker
import app.sticker.StickerCollection
import prefs.AppPrefs
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

/**
 * Detail screen for the user's own stickers, the pack held in ActivityViewModel.selectedCollection.
 * Its images are local files; the export sheet's WhatsApp action publishes the pack as it is, its
 * gallery and TikTok actions go through CollectionActionHandler.
 */
class PersonalDetailFragment : DetailFragment() {

    private val fileImageLoader = app.util.callback.BinaryCallback { imageLocation, view ->
        (view as ImageView).load("file://${(imageLocation as String).removePrefix("file://")}") { allowHardware(false) }
    }
    private val whatsAppExportListener: (Any, Any) -> Any = ExportClickListener(0, this)
    private val galleryExportAction: (Any, Any) -> Any = { view, pack -> CollectionActionHandler(0, view as View, pack as StickerCollection) }
    private val tikTokPackExportAction: (Any, Any) -> Any = { view, pack -> CollectionActionHandler(1, view as View, pack as StickerCollection) }


    /**
     * Adds the sticker to a pack: its bitmap goes to the save-emoji or new-pack screen.
     * lifecycleScope cancels the load if the fragment is destroyed while it runs.
     */
    override fun exportSticker(sticker: PackSticker) {
        lifecycleScope.launch {
            addPersonalStickerToPack(sticker)
        }
    }

    override fun loadImage(
        view: AppCompatImageView,
        imageLocation: String
    ) {
        view.load(
            "file://${imageLocation.removePrefix("file://")}"
        ) {
            allowHardware(false)
        }
    }


    /**
     * Any exception, including a failed image load, ends the flow early. Its message is shown as a
     * short toast, and no action is counted. A cancelled save, the screen having gone, ends quietly.
     */
    override suspend fun saveStickerToFile(sticker: PackSticker) {
        try {
            val bitmap = loadBitmap(sticker.imageUrl)
            val context = stickerViewModel.getApplication<Application>()
            val wrapper = ContextWrapper(context)
            var file =
                wrapper.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            file = File(file, "EmojiMaker")
            file.mkdir()
            // A random UUID name means repeated saves never overwrite each other.
            val file2 = File(file, UUID.randomUUID().toString() + ".webp")
            try {
                val stream: OutputStream = FileOutputStream(file2)
                stream.use {
                    // WEBP at quality 80 of 100.
                    bitmap.compress(Bitmap.CompressFormat.WEBP, 80, stream)

                    stream.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Rethrown so the outer catch shows the toast and skips saving to the tray and
                // counting the action.
                throw e
            }
            val savedImageURI = Uri.parse(file2.absolutePath)
            TrayImageSaver.save(bitmap, context)
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.emoji_saved_toast),
                Toast.LENGTH_LONG
            ).show()

            // Counts successful saves. The first save stores 1; the second stores 2 and sets
            // SHOW_DIALOG_RATE. Later saves keep counting, and the flag stays true.
            val numberOfActions = AppPrefs.sharedPreferences.getInt("USER_ACTIONS", 0) + 1
            if (numberOfActions == 2){
                AppPrefs.sharedPreferences.edit(commit = true) {
                    putBoolean("SHOW_DIALOG_RATE", true)
                }
            }
            AppPrefs.sharedPreferences.edit(commit = true) {
                putInt("USER_ACTIONS", numberOfActions)
            }

            if (isGallerySticker) {
                navigateToTikTokTutorial()
                // The ad shows only when proStatus is exactly false. A null value, meaning not yet
                // known, shows none.
                if (billingStore.proStatus.value == false)
                    showInterstitialAd()
            } else {
                requestReview()
                if (billingStore.proStatus.value == false)
                    showInterstitialAd()
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Toast.makeText(
                requireContext(),
                e.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    // On the main thread, where sharePersonalStickerToSnapchat's error toast can be shown; the load
    // itself runs on the image loader's own threads.
    override fun shareToSnapchat(sticker: PackSticker) {
        lifecycleScope.launch {
            sharePersonalStickerToSnapchat(sticker)
        }
    }

    override fun navigateToTutorial(type: PackType) {
        findNavController().navigate(
            R.id.action_personal_detail_fragment_to_exported_pack_dialog,
            bundleOf("tutorialTypeArg" to type.key),
            null
        )
    }

    override fun navigateToTikTokTutorial() {
        findNavController().navigate(
            R.id.action_personal_detail_fragment_to_exported_sticker_dialog,
            bundleOf("tutorialTypeArg" to "TIKTOK_STICKER"),
            null
        )
    }

    override fun requestReview() {
        // The review dialog is offered only after the second save. If the request fails, or ends
        // after the screen has gone, nothing is shown.
        if (AppPrefs.sharedPreferences.getBoolean("SHOW_DIALOG_RATE", false)) {
            val reviewManager = ReviewManagerFactory.create(requireContext())
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    activity?.let { reviewManager.launchReviewFlow(it, task.result) }
                }
            }
        }
    }

    override fun markTutorialSeenAndNavigate(
        type: PackType,
        exportType: ExportType
    ) {
        // Each pack type has its own seen flag, written synchronously before navigating.
        when (type) {
            PackType.WHATSAPP -> AppPrefs.sharedPreferences.edit(commit = true) {
                putBoolean(
                    "WHATSAPP_TUTORIAL",
                    true
                )
            }
            PackType.TIKTOK_STICKER -> AppPrefs.sharedPreferences.edit(commit = true) {
                putBoolean(
                    "TIKTOK_TUTORIAL_STICKER",
                    true
                )
            }
            PackType.TIKTOK_PACK -> AppPrefs.sharedPreferences.edit(commit = true) {
                putBoolean(
                    "TIKTOK_TUTORIAL_PACK",
                    true
                )
            }
            PackType.SNAPCHAT -> AppPrefs.sharedPreferences.edit(commit = true) {
                putBoolean(
                    "SNAPCHAT_TUTORIAL",
                    true
                )
            }
            else -> {}
        }
        findNavController().navigate(
            R.id.action_personal_detail_fragment_to_start_social_tutorial,
            bundleOf(
                "tutorialTypeArg" to type.key,
                "exportTypeArg" to exportType.value,
                "isPersonalPack" to true
            ),
            null
        )
    }

    override fun exportPackToWhatsApp(collection: StickerCollection) {
        // A collection with one sticker becomes [a, a, a], and one with two becomes [a, b, a]. The
        // padding goes into a copy, so the pack on screen keeps its own stickers; a pack of the
        // user's always holds at least the one it was made with.
        val stickers = ArrayList(collection.stickers)
        if (stickers.isEmpty()) return
        // WhatsApp packs need at least three stickers, so the first one is repeated
        while (stickers.size < 3) {
            stickers.add(stickers[0])
        }

        lifecycleScope.launch {
            exportStickerPack(collection.copy(stickers = stickers))
        }
    }

    override fun observeStickerState() {
        activityViewModel.loadedAd.observe(
            viewLifecycleOwner,
            Observer { }
        )
        // The pack shown is the selected one of the user's, not one fetched by id. DetailObserver
        // sets it back as selected when it draws it, hence the check against a loop.
        activityViewModel.selectedCollection.observe(viewLifecycleOwner) { pack ->
            if (stickerViewModel.sharedLiveData.value !== pack) stickerViewModel.sharedLiveData.value = pack
        }
    }

    override val cellImageLoader: app.util.callback.BinaryCallback
        get() = fileImageLoader

    override val whatsAppClickHandler: (Any, Any) -> Any
        get() = whatsAppExportListener

    override val galleryClickHandler: (Any, Any) -> Any
        get() = galleryExportAction

    override val tikTokClickHandler: (Any, Any) -> Any
        get() = tikTokPackExportAction


    /**
     * A new ImageLoader is built on every call.
     */
    override suspend fun loadBitmap(imageUrl: String?): Bitmap {
        val loader = ImageLoader.Builder(requireContext()).build()
        val request = ImageRequest.Builder(requireContext())
            .data("file://${imageUrl?.removePrefix("file://")}")
            .allowHardware(false)
            .build()
        // A failed load returns an error result, so the cast throws. saveSticker catches that and
        // shows it as a toast.
        return ((loader.execute(request) as SuccessResult).drawable as BitmapDrawable).bitmap
    }
}
