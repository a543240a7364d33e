/*
 * Handles taps on the tutorial avatar in two steps, using isRunning as the step flag. mode picks
 * the asset pair: mode 0 uses the first mouth and eyes images, and any other mode uses the second
 * pair. The second step captures the avatar layout as a bitmap and passes it to
 * TutorialImageLoadCoroutine, which saves it off the main thread.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.braritor.emojiup.emoji.avatar.view.TutorialFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The first tap shows the mouth image and starts the animation; the next one shows the eyes and saves the captured avatar.
class TutorialClickListener(val fragment: TutorialFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val c = fragment
        when (mode) {
            0 -> {
                // isRunning is set here and never cleared in this class. After the first tap,
                // every later tap takes the else branch, and each one launches another save.
                if (!c.isRunning) {
                    c.isRunning = true
                    val context = c.context
                    if (context != null) {
                        val imageView = c.binding.mouthImageView
                        // The image path is an asset path. If it is missing, open throws, and the
                        // exception escapes onClick.
                        val stream = context.resources.assets.open(c.mouthImage1)
                        // use closes the stream even if decoding fails. A null result from
                        // createFromStream, meaning the asset could not be decoded, is turned into
                        // an exception.
                        val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                        imageView.setImageDrawable(drawable)
                    }
                    // The animation starts even without a context, in which case the mouth image
                    // is left unchanged.
                    c.startScaleAnimation()
                } else {
                    val context = c.context
                    if (context != null) {
                        val imageView = c.binding.eyesImageView
                        val stream = context.resources.assets.open(c.eyesImage1)
                        val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                        imageView.setImageDrawable(drawable)
                    }
                    // The bitmap is captured on the click's thread after the eyes image is set, so
                    // the saved image includes it. Only the save runs on the IO dispatcher.
                    val bitmap = TutorialFragment.captureSquareBitmap(c.binding.avatarLayout)
                    c.lifecycleScope.launch(Dispatchers.IO, block = TutorialImageLoadCoroutine(c, bitmap))
                }
            }
            else -> {
                // This branch matches mode 0 step for step but uses mouthImage2 and eyesImage2.
                if (!c.isRunning) {
                    c.isRunning = true
                    val context = c.context
                    if (context != null) {
                        val imageView = c.binding.mouthImageView
                        val stream = context.resources.assets.open(c.mouthImage2)
                        val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                        imageView.setImageDrawable(drawable)
                    }
                    c.startScaleAnimation()
                } else {
                    val context = c.context
                    if (context != null) {
                        val imageView = c.binding.eyesImageView
                        val stream = context.resources.assets.open(c.eyesImage2)
                        val drawable = stream.use { Drawable.createFromStream(it, null) } ?: throw Exception("drawable is null")
                        imageView.setImageDrawable(drawable)
                    }
                    val bitmap = TutorialFragment.captureSquareBitmap(c.binding.avatarLayout)
                    c.lifecycleScope.launch(Dispatchers.IO, block = TutorialImageLoadCoroutine(c, bitmap))
                }
            }
        }
    }
}
