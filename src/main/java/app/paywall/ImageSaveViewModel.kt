/*
 * Writes a bitmap as WebP at quality 80 to the fixed file imgs/img_tutorial.webp under the app's
 * files directory. FileOutputStream truncates the file when it opens it, so each call replaces the
 * previous image.
 */
package app.paywall

import android.app.Application
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

class ImageSaveViewModel(application: Application) : AndroidViewModel(application) {
    @Throws(IOException::class)
    suspend fun saveBitmap(
        bitmap: Bitmap?,
    ) {
        val ctx: Application = getApplication()
        val cw = ContextWrapper(ctx)
        val file: File = File(cw.filesDir, "imgs")
        file.mkdir()
        val location: File = File(file, "img_tutorial.webp")

        try {
            val fos: OutputStream = FileOutputStream(location)
            fos.use {
                // A null bitmap throws NullPointerException here, which the IOException handler
                // below does not catch.
                bitmap!!.compress(Bitmap.CompressFormat.WEBP, 80, fos)
                fos.flush()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Rethrown after logging, so the caller still sees the write failure.
            throw e
        }
        Uri.parse(location.getAbsolutePath())
    }
}
