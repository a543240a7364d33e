/*
 * Drives the detail screen for the user's own sticker collection. It exports the collection to
 * WhatsApp, TikTok or Snapchat, saves single stickers to the gallery and hands a bitmap to the
 * editor screens. Most paths first decode a stored file into a software bitmap through
 * getImageBitmap. They then pass the bitmap to the export view model or the editor store and end
 * by navigating to a dialog, tutorial or save screen. Preference flags in AppPreferences carry
 * state across visits: the TikTok pack flag written by navigateToSocialTutorial lets later pack
 * exports skip the tutorial, and a rating flag gates the review prompt.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.google.android.play.core.review.ReviewManagerFactory
import com.braritor.emojiup.emoji.avatar.R
import com.synonia.stickerloader.Sticker
import com.synonia.stickerloader.StickerContentProvider
import com.synonia.stickerloader.StickerPack
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ExportType
import model.Sticker2
import model.StickerCollection
import model.TutorialType
import prefs.AppPreferences

class PersonalDetailFragment : DetailFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Returns the shared StickerImageLoader object, which issues the same file request as
     * loadStickerImage below.
     */
    override fun imageLoaderFunction(): (String, ImageView) -> Unit = StickerImageLoader

    /**
     * Queues an asynchronous Coil load of a local file path into the view and returns at once;
     * hardware bitmaps are disabled so the decoded image stays a software bitmap.
     */
    override fun loadStickerImage(imageLocation: String, imageView: ImageView) {
        imageView.context.imageLoader.enqueue(
            ImageRequest.Builder(imageView.context)
                .data("file://$imageLocation")
                .target(imageView)
                .allowHardware(false)
                .build()
        )
    }

    /**
     * Shows the progress bar before anything else and, for a valid collection, leaves it visible
     * while the export view model runs the export; isTiktok is cleared before the export starts.
     */
    override fun collectionHandler(): (View, StickerCollection) -> Unit = { view, collection ->

        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE

        // Set export type
        isTiktok = false

        if(isCollectionValid()) {
            exportViewModel().exportCollection(collection)
        } else {
            // Only the unavailable branch hides the progress bar here, before reporting the
            // missing collection.
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            onCollectionUnavailable()
        }
    }

    /**
     * Same flow as collectionHandler but with isTiktok set, except that a first TikTok pack export
     * opens the tutorial instead of exporting.
     */
    override fun tiktokCollectionHandler(): (View, StickerCollection) -> Unit = { view, collection ->

        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE

        // Set export type
        isTiktok = true

        if(isCollectionValid()) {

            // The flag defaults to false and is written by navigateToSocialTutorial, so the first
            // call opens the tutorial and every later call exports directly.
            if(AppPreferences.sharedPreferences.getBoolean("TIKTOK_TUTORIAL_PACK", false)) {
                exportViewModel().exportCollection(collection)
            } else {
                navigateToSocialTutorial(TutorialType.TIKTOK_PACK, ExportType.TIKTOK_PACK)
            }

        } else {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            onCollectionUnavailable()
        }
    }

    /**
     * Decodes the sticker, stores it through the export view model and records the save, then
     * shows either the sticker dialog or the review prompt depending on isSticker.
     */
    override suspend fun saveStickerGallery(sticker: Sticker2) {
        try {
            val bitmap = getImageBitmap(sticker.imagePath)
            exportViewModel().saveBitmap(bitmap)
            Toast.makeText(requireContext(), resources.getString(R.string.image_saved), Toast.LENGTH_LONG).show()

            AppPreferences.recordSave()

            if(isSticker) {
                showExportedStickerDialog()
            } else {
                requestReview()
            }

            // Only an explicit false leaves the screen; a null value or true keeps the user here.
            if(detailViewModel().resultLiveData.value == false) {
                navigateBack()
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops normally instead of surfacing as an
            // error toast.
            if (e is CancellationException) throw e
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun sendToSnapchat(sticker: Sticker2) {
        // Loading and adding the bitmap run off the main thread; the error toast goes back to it.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val bitmap = getImageBitmap(sticker.imagePath)
                exportViewModel().addSticker(bitmap, sticker.fileName)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, getString(R.string.error_send_snapchat), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The tutorial type travels as its string value under tutorialTypeArg.
     */
    override fun showExportedPackDialog(tutorialType: TutorialType) {

        val bundle = bundleOf(
            "tutorialTypeArg" to tutorialType.value
        )

        findNavController().navigate(
            R.id.action_personal_detail_fragment_to_exported_pack_dialog,
            bundle,
            null
        )
    }

    /**
     * The tutorial argument is fixed to TIKTOK_STICKER on every call.
     */
    override fun showExportedStickerDialog() {
        val bundle = bundleOf(
            "tutorialTypeArg" to "TIKTOK_STICKER"
        )

        findNavController().navigate(
            R.id.action_personal_detail_fragment_to_exported_sticker_dialog,
            bundle,
            null
        )
    }

    override fun requestReview() {
        // The rating flag defaults to false, so without it no review request is made.
        if(AppPreferences.sharedPreferences.getBoolean("SHOW_DIALOG_RATE", false)) {
            val manager = ReviewManagerFactory.create(requireContext())
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = task.result

                    // A null ReviewInfo, or a screen already left, means the flow is skipped
                    // without notice.
                    if (isAdded) reviewInfo?.let {

                        // requireActivity is reached only after the isAdded check above, so it
                        // does not run on a detached fragment.
                        val flow = manager.launchReviewFlow(requireActivity(), it)
                        flow.addOnCompleteListener {
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                        }

                    }
                }
            }
        }
    }

    override fun navigateToSocialTutorial(
        tutorialType: TutorialType,
        exportType: ExportType
    ) {

        // Marks the tutorial as seen before navigating; commit writes synchronously, so the flag
        // is stored before the tutorial screen opens.
        when(tutorialType) {
            TutorialType.WHATSAPP -> AppPreferences.sharedPreferences.edit().putBoolean("WHATSAPP_TUTORIAL", true).commit()
            TutorialType.TIKTOK_STICKER -> AppPreferences.sharedPreferences.edit().putBoolean("TIKTOK_TUTORIAL_STICKER", true).commit()
            TutorialType.TIKTOK_PACK -> AppPreferences.sharedPreferences.edit().putBoolean("TIKTOK_TUTORIAL_PACK", true).commit()
            TutorialType.SNAPCHAT -> AppPreferences.sharedPreferences.edit().putBoolean("SNAPCHAT_TUTORIAL", true).commit()
        }

        // isPersonalPack is always true from this screen.
        val bundle = bundleOf(
            "tutorialTypeArg" to tutorialType.value,
            "exportTypeArg" to exportType.value,
            "isPersonalPack" to true
        )

        findNavController().navigate(
            R.id.action_personal_detail_fragment_to_start_social_tutorial,
            bundle,
            null
        )
    }

    /**
     * Needs at least one sticker, because padding copies stickers[0]; the padding changes the
     * caller's collection in place.
     */
    override fun exportCollectionWhatsApp(collection: StickerCollection) {

        // Pad the pack to at least 3 stickers
        while (collection.stickers.size < 3) {
            // Worked example: one sticker a becomes [a, a, a], two stickers [a, b] become [a, b,
            // a], and three or more are left unchanged.
            collection.stickers.add(collection.stickers[0])
        }

        lifecycleScope.launch {

            // Each sticker's fileName gets a .webp suffix and an empty list, and the tray image
            // name is fixed.
            val sp = StickerPack(
                collection.identifier,
                collection.name,
                collection.publisher,
                "tray_image.webp",
                "info@stickermaker.example",
                "https://www.stickermaker.example/",
                "https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID",
                "license",
                collection.imageDataVersion,
                false,
                collection.stickers.map {
                    Sticker("${it.fileName}.webp", ArrayList())
                },
                "https://play.google.com/store/apps/details?id=YOUR_APP_ID",
                "https://itunes.apple.com/app/apple-store/idYOUR_APP_STORE_ID",
                false
            )

            // The pack is registered with the application context from the export view model, and
            // afterExport runs only after this call returns.
            StickerContentProvider.addStickerPack(sp, exportViewModel().getApplication<Application>())

            afterExport(collection)
        }

    }

    override fun observeResult() {
        sharedViewModel().resultLiveData.observe(viewLifecycleOwner, Observer {
        })
    }

    /**
     * A new ImageLoader is built on each call; with hardware bitmaps disabled the result is a
     * software BitmapDrawable whose pixels can be saved or edited.
     */
    override suspend fun getImageBitmap(path: String): Bitmap {
        val loader = ImageLoader(requireContext())
        val request = ImageRequest.Builder(requireContext())
            .data("file://$path")
            .allowHardware(false)
            .build()
        // A failed load yields no SuccessResult, so the cast throws; callers turn that into a
        // toast.
        val drawable = (loader.execute(request) as SuccessResult).drawable
        // A drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
        return (drawable as BitmapDrawable).bitmap
    }

    override fun launchSaveEmojiInPack(sticker: Sticker2) {

        lifecycleScope.launch {
            // Only ClassCastException is caught here, which covers a failed load or a non-bitmap
            // drawable; other exceptions propagate out of the coroutine.
            val bitmap = try {
                getImageBitmap(sticker.imagePath)
            } catch (e: ClassCastException) {
                Toast.makeText(requireContext(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
                return@launch
            }

            // The bitmap is stored before navigating, so it is already in place when the
            // destination opens.
            editorViewModelStore.setBitmap(bitmap)

            // isPack selects the pack save screen; otherwise the single emoji save screen opens.
            if(isPack) {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_personal_detail_fragment_to_save_pack_fragment)
                )

            } else {
                findNavController().navigate(
                    ActionOnlyNavDirections(R.id.action_personal_detail_fragment_to_save_emoji_fragment)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
