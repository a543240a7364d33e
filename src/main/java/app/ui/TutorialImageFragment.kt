/*
 * Shows one tutorial image read from the app's assets. It decodes the asset named by imageName
 * into a Drawable and hands it to Coil, which loads it into the page's image view asynchronously.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import coil.imageLoader
import coil.request.ImageRequest
import viewbinding.viewBinding
import com.braritor.emojiup.R
import java.io.InputStream

class TutorialImageFragment(val imageName: String) : Fragment(R.layout.fragment_social_tutorial_page) {
    private val binding by viewBinding(SocialTutorialPageBindingFactory)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val imageView = binding.tutorialImage

        // Opening throws IOException if no asset has this name.
        val stream: InputStream = requireContext()
            .resources
            .assets
            .open(imageName)

        // use closes the stream even if decoding fails. A null result, which means the data could
        // not be decoded, becomes an exception.
        val drawable = stream.use { Drawable.createFromStream(it, null) }
            ?: throw Exception("drawable is null")

        val imageLoader = imageView.context.imageLoader
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(drawable)
        requestBuilder.target(imageView)
        imageLoader.enqueue(requestBuilder.build())
    }
}
