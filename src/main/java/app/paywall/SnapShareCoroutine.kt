package app.paywall

import android.app.Application
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import com.snap.creativekit.SnapCreative
import com.snap.creativekit.exceptions.SnapStickerSizeException
import com.snap.creativekit.models.SnapLiveCameraContent
import com.snap.creativekit.models.SnapSticker
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the bitmap to `filesDir/snap/<stickerName>.png` and shares it through Snap Kit. It throws
 * if writing fails or the file reaches 1 MiB.
 */
suspend fun snapShareCoroutine(
    viewModel: PackDetailViewModel,
    bitmap: Bitmap,
    stickerName: String
) {
    // Create Snap Kit API
    val snapKitApi = SnapCreative.getApi(viewModel.getApplication())
    val mediaFactory = SnapCreative.getMediaFactory(viewModel.getApplication())

    // Save the bitmap as a PNG file in the app's "snap" directory
    val cw = viewModel.getApplication<Application>()?.let { ContextWrapper(it) }
    val directory = File(cw?.filesDir, "snap")
    val filename = "${stickerName}.png"
    // Creates only the last level. An existing directory is kept, and the result is ignored.
    directory.mkdir()
    // Sharing the same name again overwrites the earlier file.
    val imageFile = File(directory, filename)
    val stream: FileOutputStream
    try {
        stream = FileOutputStream(imageFile)
        stream.use {
            // PNG is lossless, so the quality value 80 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)
            stream.flush()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        throw e
    }

    Uri.parse(imageFile.absolutePath)

    // Stickers must be smaller than 1MB
    if (imageFile.length() >= 1048576L) {
        mediaFactory.a.a("exceptionStickerSize")
        throw SnapStickerSizeException("Sticker file size should be under 1MB")
    }

    // Create a Sticker object with the path to the image
    val snapMediaFile = SnapSticker(imageFile).apply {
        setWidth(200f)
        setHeight(200f)
    }

    // Hook up a dao with the image to share
    val snapDao = SnapLiveCameraContent().apply {
        setSnapSticker(snapMediaFile)
        setCaptionText("Emoji Up \uD83D\uDC96")
    }

    // Share the image
    snapKitApi.send(snapDao)
}
