/*
 * Loads an image from a location string into an ImageView by queuing an asynchronous request on
 * the view context's Coil image loader, without waiting for the result.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest

object AvatarImageLoader : (String, ImageView) -> Unit {

    override fun invoke(imageLocation: String, imageView: ImageView) {
        val imageLoader = imageView.context.imageLoader
        val request = ImageRequest.Builder(imageView.context)
        request.data(imageLocation)
        request.target(imageView)
        // Disables hardware bitmaps, so the decoded bitmap stays in software memory where its
        // pixels can be read or drawn on a software canvas.
        request.allowHardware(false)
        imageLoader.enqueue(request.build())
    }
}
