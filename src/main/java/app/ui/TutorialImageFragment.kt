package app.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import viewbinding.viewBinding
import com.braritor.emojiup.R
import java.io.InputStream

class TutorialImageFragment(val imageName: String) : q0.C_2(R.layout.fragment_social_tutorial_page) {
    private val binding by viewBinding(SocialTutorialPageBindingFactory)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val imageView = binding.tutorialImage

        // imageName is an asset path. open throws IOException when no such asset exists.
        val stream: InputStream = requireContext()
            .resources
            .assets
            .open(imageName)

        // createFromStream returns null for data it cannot decode. That null becomes an exception
        // instead of an empty image.
        val drawable = Drawable.createFromStream(stream, null)
            ?: throw Exception("drawable is null")

        val imageLoader: C1.h_2 = c8.c_2.d(
            imageView,
            "fun ImageView.load(\n    drawable: Drawable?,\n    imageLoader: ImageLoader = context.imageLoader,\n    builder: ImageRequest.Builder.() -> Unit = {}\n): Disposable = loadAny(drawable, imageLoader, builder)"
        )
        val requestBuilder = M1.f_2(imageView.context)
        requestBuilder.c = drawable
        requestBuilder.b(imageView)
        imageLoader.b(requestBuilder.a())
    }
}
