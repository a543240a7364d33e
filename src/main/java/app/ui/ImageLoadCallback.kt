package app.ui

import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Loads a pack's image location (a URL, a file:// URI or a file path) into a pack card. Kind 0
 * serves the "my packs" list, kind 1 the pack picker of the save-emoji screen; both load the same
 * way, with software bitmaps like the detail screen's loader.
 */
class ImageLoadCallback(val kind: Int) : (String, ImageView) -> Unit {
    override fun invoke(imageLocation: String, imageView: ImageView) {
        imageView.context.imageLoader.enqueue(
            ImageRequest.Builder(imageView.context)
                .data(imageLocation)
                .target(imageView)
                .allowHardware(false)
                .build()
        )
    }
}
