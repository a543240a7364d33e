package app.tray

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

/**
 * Writes sticker images: into a pack's folder, where StickerContentProvider serves them to
 * WhatsApp, or into the gallery.
 */
object TrayImageSaver {

    /**
     * Saves the bitmap as filesDir/sticker_packs/<packId>/<name>.webp, replacing an older file of
     * that name, and returns the file's path as a Uri.
     */
    @Throws(IOException::class)
    fun save(bitmap: Bitmap, name: String, packId: String, context: Context): Uri {
        val directory = File(File(context.filesDir, "sticker_packs"), packId)
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        val file = File(directory, "$name.webp")
        FileOutputStream(file).use { compress(bitmap, it) }
        return Uri.parse(file.absolutePath)
    }

    /** Same as [save]. */
    @Throws(IOException::class)
    fun saveImage(bitmap: Bitmap, name: String, packId: String, context: Context): Uri =
        save(bitmap, name, packId, context)

    /**
     * Adds the bitmap to the gallery as Pictures/EmojiMaker/<random uuid>.webp and returns its
     * content Uri. Before Android 10 the file is written to the shared Pictures folder directly.
     */
    @Throws(IOException::class)
    fun save(bitmap: Bitmap, context: Context): Uri {
        val fileName = "${UUID.randomUUID()}.webp"
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/webp")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$GALLERY_FOLDER")
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("The gallery refused $fileName")
            try {
                val stream = resolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri")
                stream.use { compress(bitmap, it) }
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
            } catch (e: IOException) {
                resolver.delete(uri, null, null)
                throw e
            }
            return uri
        }
        @Suppress("DEPRECATION")
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_FOLDER)
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        val file = File(directory, fileName)
        FileOutputStream(file).use { compress(bitmap, it) }
        @Suppress("DEPRECATION")
        values.put(MediaStore.Images.Media.DATA, file.absolutePath)
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: Uri.fromFile(file)
    }

    /** Same as [save] to the gallery. */
    @Throws(IOException::class)
    fun saveBitmap(bitmap: Bitmap, context: Context): Uri = save(bitmap, context)

    /**
     * Saves the bitmap as cacheDir/shared/<random uuid>.webp and returns its FileProvider content
     * Uri, which another app can be granted.
     */
    @Throws(IOException::class)
    fun saveToUri(bitmap: Bitmap, context: Context): Uri {
        val directory = File(context.cacheDir, "shared")
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        val file = File(directory, "${UUID.randomUUID()}.webp")
        FileOutputStream(file).use { compress(bitmap, it) }
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }

    private fun compress(bitmap: Bitmap, stream: OutputStream) {
        // WEBP at quality 80 of 100, as the app's other image writers use.
        @Suppress("DEPRECATION")
        if (!bitmap.compress(Bitmap.CompressFormat.WEBP, 80, stream)) {
            throw IOException("Bitmap could not be encoded")
        }
    }

    private const val GALLERY_FOLDER = "EmojiMaker"
}
