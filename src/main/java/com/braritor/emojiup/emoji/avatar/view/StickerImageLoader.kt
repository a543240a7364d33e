/*
 * Loads a local image file into an ImageView with Coil as a plain function object, queuing a
 * software-bitmap request and returning at once.
 */
package com.braritor.emojiup.emoji.avatar.view

import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest

object StickerImageLoader : (String, ImageView) -> Unit {
    override fun invoke(imageLocation: String, imageView: ImageView) {
        imageView.context.imageLoader.enqueue(
            ImageRequest.Builder(imageView.context)
                .data("file://$imageLocation")
                .target(imageView)
                .allowHardware(false)
                .build()
        )
    }
}
