/*
 * Loads images into memory: assets are read and decoded synchronously into a Drawable or Bitmap,
 * while fetchBitmap downloads any Coil-supported source as a software bitmap.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

class AssetImageLoader {
    companion object {
        fun loadDrawable(context: Context, fileName: String): Drawable {
            // The stream is closed by use before the null check, and a stream that cannot be
            // decoded raises a plain Exception instead of returning null.
            return context.resources.assets.open(fileName).use { Drawable.createFromStream(it, null) }
                ?: throw Exception("drawable is null")
        }

        fun loadBitmap(context: Context, fileName: String): Bitmap {
            // decodeStream returns null for undecodable data, so the !! turns that into a
            // NullPointerException.
            return context.resources.assets.open(fileName).use { BitmapFactory.decodeStream(it) }!!
        }
    }

    /**
     * A new ImageLoader is built on every call, and a failed request ends in a ClassCastException
     * on the SuccessResult cast.
     */
    suspend fun fetchBitmap(url: String?, context: Context): Bitmap {
        val loader = ImageLoader.Builder(context).build()
        val request = ImageRequest.Builder(context)
            .data(url)
            .allowHardware(false) // Disable hardware bitmaps.
            .build()

        val result = (loader.execute(request) as SuccessResult).drawable
        return (result as BitmapDrawable).bitmap!!
    }
}
